/*
 * Binds a list of AppInfo entries to a RecyclerView. Each cell is a centred TextView built in code
 * and filled with the entry's name. A tap starts an ACTION_VIEW intent on the entry's link through
 * the activity passed in. The list is kept as the reference the caller passed, and getItemCount
 * reads its size on every call.
 */
package com.valtetec.photoframe.goodnightcut.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetec.photoframe.goodnightcut.model.AppInfo;

import java.util.List;

/**
 * One cell per app, showing its name; a tap opens its link.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {
    private final Activity activity;
    private final List<AppInfo> apps;

    public AppGridAdapter(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(this.activity);
        textView.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        textView.setPadding(8, 16, 8, 16);
        return new AppViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AppInfo appInfo = this.apps.get(position);
        holder.nameText.setText(appInfo.name);
        // Holders are reused, so the listener is replaced on every bind. It captures the appInfo
        // of that bind, so a tap opens the link of the item currently shown.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGridAdapter.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        AppViewHolder(TextView nameText) {
            super(nameText);
            this.nameText = nameText;
        }
    }
}
