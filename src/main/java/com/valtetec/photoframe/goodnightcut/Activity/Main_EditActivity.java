/*
 * Runs a square photo editor: a background image sits at the bottom of canvasLayout, and movable
 * StickerView layers are stacked over it from bundled assets, a cut-out image file and a text
 * image file. The background can come from a bundled asset, a gallery pick passed through a
 * cropper, or a plain colour from a picker. onCreate wires the buttons and the two horizontal
 * lists and then places the background and the first sticker. The selected sticker lives in static
 * fields that other screens can also reach. Saving snapshots the canvas on the UI thread, writes a
 * JPEG in SaveImageTask, then shows an interstitial whose close opens ShareActivity.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;
import com.valtetec.photoframe.goodnightcut.view.HorizontalListView;
import com.valtetec.photoframe.goodnightcut.view.EditableTextView;
import com.valtetec.photoframe.goodnightcut.view.StickerView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Main_EditActivity extends Activity {
    /**
     * Passed whole to requestPermissions, so both permissions are asked for in a single prompt.
     */
    private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    // Set elsewhere when a text sticker image is waiting to be added on resume
    public static boolean isTextAdded = false;
    /**
     * Static, so it outlives this instance; selectSticker and the onSelect callbacks turn its edit
     * state off before another layer takes focus.
     */
    public static EditableTextView currentTextView = null;
    /**
     * The one sticker drawn in edit mode; selectSticker, the onSelect callbacks and onDestroy keep
     * it up to date.
     */
    public static StickerView currentSticker = null;
    public ImageView backgroundImage = null;
    private ImageView backgroundButton = null;
    public HorizontalListView backgroundList = null;
    public HorizontalListView stickerList = null;
    private ImageView colorButton = null;
    private ImageView galleryButton = null;
    private ImageView saveButton = null;
    private ImageView backButton = null;
    private LinearLayout progressLayout = null;
    RelativeLayout canvasLayout;
    ProgressDialog progressDialog;
    /**
     * Starting colour handed to the picker in openColorPicker.
     */
    int selectedColor = -5491902;
    private ImageView textButton = null;
    private ImageView addTextButton = null;
    private ImageView stickerButton = null;
    private ArrayList<View> stickerViews;
    private String selectedImagePath;
    /**
     * Written by SaveImageTask on its worker thread and read in onPostExecute; an empty string
     * means the save failed.
     */
    private String savedPath = "";
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdContainer;
    /**
     * "stic" makes the sticker list and its clicks use the Sticker folder; any other value, as the
     * text button sets "text", switches both to TextStick.
     */
    String mode = "stic";
    /**
     * Feeds the background strip with 31 entries, so assets Background/s0.jpg through
     * Background/s30.jpg must exist; position 7, for example, loads "Background/s7.jpg".
     */
    private BaseAdapter backgroundAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 31;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated and its asset decoded on every
            // call, so scrolling decodes again each time a row comes back.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem_square_cut, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageFrame_cut);
            imageView.setImageBitmap(Main_EditActivity.loadAssetBitmap(Main_EditActivity.this, "Background/s" + position + ".jpg"));
            // The view id is set to the position, matching the index the list's click listener
            // uses to pick the same asset.
            imageView.setId(position);
            return convertView;
        }
    };
    /**
     * Lists 50 entries for both sticker sets, so Sticker/sticker_0.png to sticker_49.png and
     * TextStick/textstick_0.png to textstick_49.png are expected; a missing file gives a null
     * bitmap and an empty cell.
     */
    private BaseAdapter stickerAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 50;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem_square_cut, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageFrame_cut);
            // mode is read at draw time, which is why the buttons reset the adapter after changing
            // it so that every visible cell is rebuilt from the other folder.
            if (Main_EditActivity.this.mode.equals("stic")) {
                imageView.setImageBitmap(Main_EditActivity.loadAssetBitmap(Main_EditActivity.this, "Sticker/sticker_" + position + ".png"));
            } else {
                imageView.setImageBitmap(Main_EditActivity.loadAssetBitmap(Main_EditActivity.this, "TextStick/textstick_" + position + ".png"));
            }
            imageView.setId(position);
            return convertView;
        }
    };

    /**
     * Returns null when the asset cannot be opened. The stream is closed once it is decoded.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Renders a laid-out view into a new RGB_565 bitmap of the same size. Alpha is dropped, so
     * transparent areas come out as the background or as white. The view must already have a
     * non-zero width and height for createBitmap to succeed.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the same kind of layer as addBitmapSticker; onCreate uses it for the cut-out image. A
     * duplicate is made through addBitmapSticker with the same Bitmap object, so the copies share
     * pixels.
     */
    private void addCutOutSticker(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDuplicate(StickerView stickerView) {
                Main_EditActivity.this.addBitmapSticker(bitmap);
            }

            @Override
            public void onDeleteClick() {
                // Removing from both the list and the layout drops every reference this class
                // holds to the layer.
                Main_EditActivity.this.stickerViews.remove(stickerView);
                Main_EditActivity.this.canvasLayout.removeView(stickerView);
            }

            @Override
            public void onSelect(StickerView stickerView) {
                if (Main_EditActivity.currentTextView != null) {
                    Main_EditActivity.currentTextView.setInEdit(false);
                }
                Main_EditActivity.currentSticker.setInEdit(false);
                Main_EditActivity.currentSticker = stickerView;
                Main_EditActivity.currentSticker.setInEdit(true);
            }
        });
        // Each sticker covers the whole canvas and handles its own positioning.
        this.canvasLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(stickerView);
        // The new layer becomes the selected one, and the previous sticker or text loses its
        // handles.
        selectSticker(stickerView);
    }

    /**
     * Called once from onCreate. The ad is shown by SaveImageTask after a successful save, and
     * closing it is what opens ShareActivity. If loading fails, isLoaded stays false and the task
     * opens ShareActivity itself.
     */
    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interestitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(Main_EditActivity.this, ShareActivity.class));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Runs from onAdLoaded. It inflates the banner layout into native_banner_ad_container, puts
     * the AdOptionsView in the ad-choices slot, fills in the text fields, and then registers the
     * whole view with the icon.
     */
    private void showNativeAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier registration of this ad before it is tied to the newly inflated view.
        nativeBannerAd.unregisterView();
        this.nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_native_banner_ad, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, this.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleView = adView.findViewById(R.id.native_ad_title);
        TextView socialContextView = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabelView = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = adView.findViewById(R.id.native_icon_view);
        Button button = adView.findViewById(R.id.native_ad_call_to_action);
        button.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps space for the button even when there is no call to action.
        button.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(nativeBannerAd.getAdvertiserName());
        socialContextView.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabelView.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to clicks; the other labels do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(button);
        nativeBannerAd.registerViewForInteraction(adView, adIconView, clickableViews);
    }

    private void loadNativeBannerAd() {
        this.nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.face_native_banner));
        this.nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders only when the callback's ad is the one held in the field, so an ad that
                // has since been replaced is not shown.
                if (Main_EditActivity.this.nativeBannerAd != null && Main_EditActivity.this.nativeBannerAd == ad) {
                    Main_EditActivity.this.showNativeAd(Main_EditActivity.this.nativeBannerAd);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        this.nativeBannerAd.loadAd();
    }

    /**
     * Clears edit mode on the current sticker and on the current text view, and then marks the
     * given sticker. Exactly one layer keeps its handles afterwards, and the static field points
     * at it.
     */
    private void selectSticker(StickerView stickerView) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        if (currentTextView != null) {
            currentTextView.setInEdit(false);
        }
        currentSticker = stickerView;
        currentSticker.setInEdit(true);
    }

    public static void requestStoragePermission(Activity activity) {
        // Both storage permissions are requested together under request code 1, and the result
        // is not handled in this class.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    /**
     * Reads the "_data" column of a content URI to get a file path for BitmapFactory.decodeFile.
     * When the resolver gives back no cursor, the URI's own path is used as is.
     */
    public String getPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        // getColumnIndexOrThrow throws if the provider has no "_data" column; this method does not
        // catch that.
        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        cursor.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 matches openGalleryPicker. The picked image goes through the cropper with an
        // equal aspect ratio so it fits the square canvas.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri imageUri = data.getData();
            Log.d("URI VAL", "selectedImageUri = " + imageUri.toString());
            CropImage.ActivityBuilder cropBuilder = CropImage.activity(imageUri);
            // 5:5 is a 1:1 ratio, matching the square canvas built in onCreate.
            cropBuilder.setAspectRatio(5, 5);
            cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropBuilder.start(this);
        }
        // The crop activity started above reports back with this request code, so this branch
        // handles the cropped image rather than the gallery pick.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped result comes back as a URI and is turned into a path here so the
                // file can be decoded from disk.
                this.selectedImagePath = getPathFromUri(result.getUri());
                // The cropped image is stretched to exactly 800x800 with filtering off, whatever
                // size it was cut at.
                this.backgroundImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(this.selectedImagePath), 800, 800, false));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "The image could not be cropped: " + result.getError().getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mainedit);
        // Asked for at startup because saving and reading the cut-out and text temp files both use
        // external storage.
        requestStoragePermission(this);
        loadInterstitialAd();
        loadNativeBannerAd();
        this.canvasLayout = (RelativeLayout) findViewById(R.id.ln1_cut);
        this.stickerButton = (ImageView) findViewById(R.id.buttonSticker_cut);
        // Shows the sticker strip in place of the backgrounds. Setting the adapter again after
        // changing mode rebuilds the cells from the Sticker folder.
        this.stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.backgroundList.setVisibility(View.GONE);
                Main_EditActivity.this.stickerList.setVisibility(View.VISIBLE);
                Main_EditActivity.this.mode = "stic";
                Main_EditActivity.this.stickerList.setAdapter(Main_EditActivity.this.stickerAdapter);
            }
        });
        this.progressLayout = (LinearLayout) findViewById(R.id.progress);
        this.backgroundButton = (ImageView) findViewById(R.id.buttonBackground_cut);
        // Only switches which strip is visible; the background adapter itself never changes.
        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.backgroundList.setVisibility(View.VISIBLE);
                Main_EditActivity.this.stickerList.setVisibility(View.GONE);
            }
        });
        this.addTextButton = (ImageView) findViewById(R.id.buttonTextAdd_cut);
        // Opens the text screen. When it returns, onResume adds the rendered text image if
        // isTextAdded was set.
        this.addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.startActivity(new Intent(Main_EditActivity.this, MainTextActivity.class));
            }
        });
        this.textButton = (ImageView) findViewById(R.id.textButton_cut);
        // Same as the sticker button, but mode "text" points both the cells and the clicks at the
        // TextStick folder.
        this.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.backgroundList.setVisibility(View.GONE);
                Main_EditActivity.this.stickerList.setVisibility(View.VISIBLE);
                Main_EditActivity.this.mode = "text";
                Main_EditActivity.this.stickerList.setAdapter(Main_EditActivity.this.stickerAdapter);
            }
        });
        this.saveButton = (ImageView) findViewById(R.id.buttonSave_cut);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.showSaveDialog();
            }
        });
        this.colorButton = (ImageView) findViewById(R.id.buttonColor_cut);
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.openColorPicker(true);
            }
        });
        this.backButton = (ImageView) findViewById(R.id.buttonBackEditor_cut);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.finish();
            }
        });
        this.galleryButton = (ImageView) findViewById(R.id.buttonGallery_cut);
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_EditActivity.this.openGalleryPicker();
            }
        });
        // Must exist before addCutOutSticker runs further down, because that method appends to
        // this list.
        this.stickerViews = new ArrayList<>();
        // The canvas is square, screen width by screen width, which is what the 1:1 crop and the
        // 800x800 scaling are sized for.
        this.canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(this), AppUtils.getScreenWidth(this)));
        this.backgroundImage = new ImageView(this);
        // Background/s4.jpg is the background shown at first, the same image as entry 4 of the
        // strip.
        this.backgroundImage.setImageBitmap(loadAssetBitmap(this, "Background/s4.jpg"));
        this.backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this), AppUtils.getScreenWidth(this)));
        // Tapping the bare background clears the sticker's handles; the text view's edit state is
        // left alone.
        this.backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Main_EditActivity.currentSticker != null) {
                    Main_EditActivity.currentSticker.setInEdit(false);
                }
            }
        });
        // Added first so every sticker added later draws on top of it.
        this.canvasLayout.addView(this.backgroundImage);
        // Reads a cut-out image from the root of external storage, written by another screen, and
        // places it as the first sticker layer.
        addCutOutSticker(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_tai.png"));
        this.backgroundList = (HorizontalListView) findViewById(R.id.listview_cut);
        this.backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Uses the same "Background/s" + position + ".jpg" rule as the adapter, so the
                // tapped thumbnail and the applied background always match.
                Main_EditActivity.this.backgroundImage.setImageBitmap(loadAssetBitmap(Main_EditActivity.this, "Background/s" + position + ".jpg"));
            }
        });
        this.backgroundList.setAdapter(this.backgroundAdapter);
        this.backgroundList.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The editor opens with the background strip showing and the sticker strip hidden.
        this.backgroundList.setVisibility(View.VISIBLE);
        this.stickerList = (HorizontalListView) findViewById(R.id.listSticker_cut);
        // Each tap adds a new layer with a freshly decoded bitmap, so tapping the same cell twice
        // gives two independent stickers.
        this.stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (Main_EditActivity.this.mode.equals("stic")) {
                    Main_EditActivity.this.addBitmapSticker(loadAssetBitmap(Main_EditActivity.this, "Sticker/sticker_" + position + ".png"));
                } else {
                    Main_EditActivity.this.addBitmapSticker(loadAssetBitmap(Main_EditActivity.this, "TextStick/textstick_" + position + ".png"));
                }
            }
        });
        this.stickerList.setAdapter(this.stickerAdapter);
        this.stickerList.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.stickerList.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A text image waiting to be added is placed as a sticker once, then both flags are reset.
        // Any exception, such as a failed decode, is swallowed, and in that case no sticker
        // appears.
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            defaultSharedPreferences.getBoolean("com.tai.cutout.bubble_id.true", false);
            if (isTextAdded) {
                addBitmapSticker(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_text_tai.png"));
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putBoolean("com.tai.cutout.bubble_id.true", false);
                edit.apply();
            }
            // Cleared whether or not the add worked, so a later resume never adds the same text
            // image twice.
            isTextAdded = false;
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static selection would otherwise keep this finished screen and its bitmaps alive.
        if (currentSticker != null && currentSticker.getContext() == this) {
            currentSticker = null;
        }
    }

    /**
     * Request code 1 is the one onActivityResult checks before it starts the cropper.
     */
    public void openGalleryPicker() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * supportsAlpha is passed through to the dialog; the colour button passes true.
     */
    void openColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, this.selectedColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // %08x prints the int as eight hex digits in ARGB order, which parseColor accepts.
                // For example, -16777216 becomes "#ff000000".
                String format = String.format("#%08x", color);
                // Removes the bitmap so the background colour set next is what shows through.
                Main_EditActivity.this.backgroundImage.setImageBitmap(null);
                Main_EditActivity.this.backgroundImage.setBackgroundColor(Color.parseColor(format));
            }
        }).show();
    }

    public void showSaveDialog() {
        new AlertDialog.Builder(this).setTitle("Save Image").setMessage("Do you want to save image?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Edit handles are turned off before the snapshot so they are not drawn into the
                // saved image.
                if (Main_EditActivity.currentSticker != null) {
                    Main_EditActivity.currentSticker.setInEdit(false);
                }
                // The canvas is drawn to a bitmap here on the UI thread; only the file write
                // happens in the task. The false argument is not read by SaveImageTask.
                Main_EditActivity.this.new SaveImageTask(Main_EditActivity.getBitmapFromView(Main_EditActivity.this.canvasLayout), false).execute();
            }
        }).setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Writes to Pictures/<app_name>/ with a name made of "Photo Frame" plus the current
     * milliseconds, at JPEG quality 100. It returns the file path, or "" after any exception.
     * mkdir's result is ignored, so a folder that already exists works.
     */
    public String saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        folder.mkdir();
        File imageFile = new File(folder, "Photo Frame" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Runs only after a successful write, so the gallery is told about complete files
                // only.
                notifyMediaScanner(imageFile.toString());
                return imageFile.toString();
            } catch (Exception e) {
                e.printStackTrace();
                fileOutputStream.close();
                return "";
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * From KitKat on, the scan request targets the single file. Older versions send MEDIA_MOUNTED
     * with the file URI instead.
     */
    public void notifyMediaScanner(String path) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(path)));
        } else {
            intent = new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(new File(path)));
        }
        sendBroadcast(intent);
    }

    /**
     * Shows a progress dialog from its constructor, so it must be created on the UI thread. Saves
     * in doInBackground, then, when that worked, hands the path to AppUtils.savedImagePath before
     * leaving for the share screen.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Canvas snapshot taken on the UI thread before the task runs, then compressed in
         * doInBackground.
         */
        Bitmap bitmap;

        public SaveImageTask(Bitmap bitmap, boolean z) {
            this.bitmap = bitmap;
            Main_EditActivity.this.progressDialog = new ProgressDialog(Main_EditActivity.this);
            Main_EditActivity.this.progressDialog.setMessage("Saving..");
            Main_EditActivity.this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // savedPath is "" when saving failed; onPostExecute then stays on this screen.
            Main_EditActivity.this.savedPath = Main_EditActivity.this.saveBitmap(this.bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the success check, so the dialog closes on both outcomes.
            Main_EditActivity.this.progressDialog.dismiss();
            if (Main_EditActivity.this.savedPath.equals("")) {
                Toast.makeText(Main_EditActivity.this, "The image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            // ShareActivity is opened without extras, so this static field is how the saved path
            // reaches the next screen.
            AppUtils.savedImagePath = Main_EditActivity.this.savedPath;
            // Show the interstitial if ready; closing it opens the share screen
            if (Main_EditActivity.this.interstitialAd.isLoaded()) {
                Main_EditActivity.this.interstitialAd.show();
            } else {
                Main_EditActivity.this.startActivity(new Intent(Main_EditActivity.this, ShareActivity.class));
            }
        }
    }

    /**
     * Called for asset taps, text images and duplicates. It adds a full-size StickerView on top of
     * the canvas, registers it in stickerViews and selects it. Duplicating calls back here with
     * the same Bitmap, so copies share it.
     */
    private void addBitmapSticker(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDuplicate(StickerView stickerView) {
                Main_EditActivity.this.addBitmapSticker(bitmap);
            }

            @Override
            public void onDeleteClick() {
                Main_EditActivity.this.stickerViews.remove(stickerView);
                Main_EditActivity.this.canvasLayout.removeView(stickerView);
            }

            @Override
            public void onSelect(StickerView stickerView) {
                if (Main_EditActivity.currentTextView != null) {
                    Main_EditActivity.currentTextView.setInEdit(false);
                }
                // Clears the previous sticker's handles before the touched one becomes current, so
                // only one sticker shows them.
                Main_EditActivity.currentSticker.setInEdit(false);
                Main_EditActivity.currentSticker = stickerView;
                Main_EditActivity.currentSticker.setInEdit(true);
            }
        });
        // Each new layer is added last, so it draws above every existing sticker and the
        // background.
        this.canvasLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(stickerView);
        selectSticker(stickerView);
    }
}
