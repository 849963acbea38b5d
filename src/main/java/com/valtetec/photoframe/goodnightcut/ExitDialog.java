/*
 * Shows an exit confirmation dialog with OK, cancel and rate actions above a three-column grid of
 * apps. The apps come from a JSON string cached in shared preferences. The constructor only stores
 * the activity and listener, and views, preferences and the grid are set up in onCreate before
 * loadApps runs. OK hands control to the listener without dismissing the dialog, while cancel and
 * rate both close it.
 */
package com.valtetec.photoframe.goodnightcut;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valtetec.photoframe.goodnightcut.adapter.AppGridAdapter;
import com.valtetec.photoframe.goodnightcut.model.AppInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ExitDialog extends Dialog {
    /**
     * Called when OK is clicked; a null listener makes that click throw.
     */
    public ExitListener listener;
    private LinearLayout dialogLayout;
    TextView cancelText, rateText, okText;
    private RecyclerView recyclerView;
    private List<AppInfo> apps;
    private AppGridAdapter adapter;
    Activity activity;
    private SharedPreferences preferences;


    public ExitDialog(Activity activity, ExitListener listener) {
        super(activity, R.style.DialogSlideAnim);
        this.listener = listener;
        this.activity = activity;
    }


    // fills the grid from the app list cached in preferences
    private void loadApps() {
        try {
            Gson gson = new Gson();
            // An absent key yields the empty string, which skips building the grid entirely.
            String response = preferences.getString(AppUtils.APPS_KEY, "");
            if (!response.equals("")) {
                JSONObject jsonObj = new JSONObject(response);
                // The stored string must be a JSON object whose "Apps" key holds an array; Gson
                // maps each element of that array to an AppInfo.
                AppInfo[] appInfo = gson.fromJson(jsonObj.getJSONArray("Apps").toString(), AppInfo[].class);
                // Arrays.asList returns a fixed-size list backed by the array, so adding or
                // removing items through it throws.
                apps = Arrays.asList(appInfo);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
                adapter = new AppGridAdapter(activity, apps);
                recyclerView.setAdapter(adapter);
            }

        } catch (Exception e) {
            // Malformed JSON, a missing "Apps" key or a mapping error is only printed. The dialog
            // still shows, with an empty grid.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setContentView(R.layout.dialog_exit_cut);

        // Must be assigned before loadApps, which reads it.
        preferences = activity.getSharedPreferences("Apps", Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.recyclerView);
        cancelText = findViewById(R.id.txt_cancel_cut);
        rateText = findViewById(R.id.txt_rate_cut);
        okText = findViewById(R.id.txt_ok_cut);
        dialogLayout = findViewById(R.id.dialog_cut);
        // Stretches the dialog's root layout to the width that AppUtils.getScreenWidth reports.
        dialogLayout.getLayoutParams().width = AppUtils.getScreenWidth(activity);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves dismissing the dialog, and any exit, to the listener.
                listener.onConfirm();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.this.dismiss();
            }
        });
        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.rateApp(activity);
                ExitDialog.this.dismiss();
            }
        });
        loadApps();
    }

    /**
     * Implemented by the caller to react when the user confirms.
     */
    public interface ExitListener {
        void onConfirm();
    }
}
