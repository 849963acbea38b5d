/*
 * Launcher screen. Its pick button opens a gallery chooser with request code 1. onActivityResult
 * decodes the chosen image, scales it to fit the cut-out editor, stores it in
 * AppUtils.selectedBitmap and only then starts CutoutActivity, which reads it from there. onCreate
 * also queues a Volley GET whose raw body is saved in the "Apps" preferences. Back builds an
 * ExitDialog whose confirm callback dismisses it and finishes the screen.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valtetec.photoframe.goodnightcut.AppController;
import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.ExitDialog;
import com.valtetec.photoframe.goodnightcut.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: picks a photo for the cut-out editor, caches the apps list that the exit dialog
 * shows, and shows that dialog on back.
 */
public class StartActivity extends Activity {
    private ExitDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the only code that onActivityResult accepts.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
            }
        });
        fetchApps();
    }

    /**
     * Stores the fetched list under AppUtils.APPS_KEY; a failed fetch leaves the cache as it was.
     */
    private void fetchApps() {
        // Volley calls both listeners on the main thread. The body is stored as the raw string and
        // is not parsed here.
        StringRequest request = new StringRequest(Request.Method.GET, getString(R.string.apps_url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                getSharedPreferences("Apps", MODE_PRIVATE).edit().putString(AppUtils.APPS_KEY, response).apply();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Apps", "The apps list was not fetched: " + error);
            }
        });
        AppController.getInstance().addToRequestQueue(request, "apps");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results for other request codes and results with no data are ignored.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // A failure to open the stream is caught below. Content that BitmapFactory cannot
            // decode gives null. Both cases end at the toast.
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "This image can't be opened", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fits the photo into CutoutActivity's view: 90% of the screen width up to 1080 px, else
        // 50%, and 5/4 of that as tall.
        int screenWidth = AppUtils.getScreenWidth(this);
        int viewWidth = screenWidth <= 1080 ? (int) (screenWidth * 0.9d) : (int) (screenWidth * 0.5d);
        // The smaller ratio makes both sides fit, and small photos are enlarged the same way. For
        // example, a 1080 px screen gives viewWidth 972 and a height limit of 1215. A 4000 x 3000
        // photo then gets min(0.243, 0.405) = 0.243 and becomes 972 x 729.
        float scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewWidth * 5.0f / 4.0f / bitmap.getHeight());
        AppUtils.selectedBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        startActivity(new Intent(this, CutoutActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Each back press builds a new dialog. The field holds the latest one so the confirm
        // callback can dismiss it before finishing.
        this.exitDialog = new ExitDialog(this, new ExitDialog.ExitListener() {
            @Override
            public void onConfirm() {
                StartActivity.this.exitDialog.dismiss();
                StartActivity.this.finish();
            }
        });
        this.exitDialog.show();
    }
}
