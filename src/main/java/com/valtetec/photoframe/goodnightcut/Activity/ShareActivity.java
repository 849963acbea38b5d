/*
 * Reads AppUtils.savedImagePath once when the screen is created and shows the decoded image. The
 * share button sends the same file through an app chooser as an image stream. An empty path hides
 * the button and shows a toast instead, and no listener is attached.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;

import java.io.File;

/**
 * Shows the image that Main_EditActivity saved last and shares it.
 */
public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        View shareButton = findViewById(R.id.btn_share_cut);
        // An empty path means that the save failed.
        if (AppUtils.savedImagePath.equals("")) {
            shareButton.setVisibility(View.GONE);
            Toast.makeText(this, "The image was not saved", Toast.LENGTH_LONG).show();
            return;
        }
        ((ImageView) findViewById(R.id.img_share_cut)).setImageBitmap(BitmapFactory.decodeFile(AppUtils.savedImagePath));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // The URI is rebuilt from the static path on each tap, so it names whatever file
                // the path points to at that moment.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppUtils.savedImagePath)));
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
