/*
 * Lets the user erase parts of the bitmap held in AppUtils.selectedBitmap and save the result as a
 * PNG. onCreate stores the screen size, builds a DrawingView whose constructor creates maskBitmap
 * and the drawCanvas shared with the activity, and then initCanvas paints the source bitmap into
 * that canvas. Each touch clears a blurred circle drawn above the finger on drawCanvas, and each
 * release stores a capture of the view in history, which undo and redo copy back onto drawCanvas.
 * The seek bars set the offset, radius and blur of that circle, and Done captures the view and
 * hands it to SaveTask, which writes it off the UI thread and then opens Main_EditActivity. The
 * screen size must be stored before DrawingView is built, and DrawingView must be built before
 * initCanvas runs.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CutoutActivity extends Activity {

    /**
     * Both storage permissions are asked for together under request code 1, the code that
     * onRequestPermissionsResult checks for.
     */
    private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * These are static so that DrawingView's constructor can read the screen size, and onCreate
     * must set them before it builds that view.
     */
    static int screenWidth;
    static int screenHeight;
    /**
     * This canvas is backed by DrawingView.maskBitmap once DrawingView's constructor runs, and it
     * is null before then; loading, undo, redo and erasing all draw into it.
     */
    Canvas drawCanvas;
    ProgressDialog progressDialog;
    LinearLayout bottomPanel;
    LinearLayout seekLayout;
    MediaScannerConnection mediaScanner;
    FrameLayout editorFrame;
    DrawingView drawingView;
    private ImageView eraserButton;
    private ImageView doneButton;
    private ImageView redoButton;
    private ImageView undoButton;
    private FrameLayout cutFrame;
    private AdView adView;
    /**
     * Holds captures of the drawing view, oldest first, and onTouch trims it so that it holds at
     * most five entries after each new capture.
     */
    private ArrayList<Bitmap> history = new ArrayList<>();
    /**
     * Holds the history position that undo or redo last drew, or after a stroke is released, the
     * slot that the posted capture will take.
     */
    private int historyIndex = 0;
    private SeekBar distanceSeek;
    private SeekBar brushSizeSeek;
    private SeekBar hardnessSeek;
    private TextView hardnessText;
    private int brushSize = 40;
    private boolean eraserMode = false;
    /**
     * Holds the path returned by the last saveBitmap call, where an empty string means the save
     * failed.
     */
    private String savedPath = "";
    /**
     * Holds the vertical gap in pixels between the finger and the erased circle, and it starts at
     * 250 like distanceSeek.
     */
    private int distance = 250;

    /**
     * Renders a view into a new ARGB_8888 bitmap of the view's current size, painting its
     * background drawable first, or white if it has none. DrawingView gets a background drawable
     * from setBackgroundColor, so the white fill is skipped for it and erased pixels stay
     * transparent. createBitmap rejects a zero width or height, so the view must already have a
     * size, and the callers in this class run this from runnables posted to the view rather than
     * straight from onCreate. Exceptions thrown while drawing are swallowed, and the bitmap is
     * still returned, possibly only part drawn.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Loads the banner in the layout's adView with a request whose AdMob network extras cap the ad
     * content rating at "G".
     */
    private void loadAd() {
        adView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Clears drawCanvas to transparent and copies AppUtils.selectedBitmap into its top-left
     * corner, so this must run after DrawingView's constructor has created drawCanvas, and the
     * selected bitmap must be non-null. The posted RedrawRunnable then stores this starting image
     * as history entry 0, the entry that undo falls back to.
     */
    private void initCanvas() {
        Bitmap maskedImage = AppUtils.selectedBitmap;
        this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.drawCanvas.drawBitmap(maskedImage, 0.0f, 0.0f, null);
        this.drawingView.post(new RedrawRunnable());
        this.drawingView.invalidate();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen size has to be stored before DrawingView is built, because its constructor
        // sizes the mask bitmap and places the starting cursor from these fields.
        Display display = getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        Log.d("w x h", this.screenWidth + " x " + this.screenHeight);
        setContentView(R.layout.activity_cutout);
        requestStoragePermission(this);
        this.editorFrame = findViewById(R.id.ln1_cut);
        this.seekLayout = findViewById(R.id.lay_seek_cut);

        this.drawingView = new DrawingView(this);
        // The editing area is 90% of the screen width on screens up to 1080 px wide and 50% above
        // that, with the height 5/4 of the width; a 1080 px screen gives 972 x 1215, and a 1440 px
        // screen gives 720 x 900.
        if (this.screenWidth <= 1080) {
            this.drawingView.setLayoutParams(new LinearLayout.LayoutParams((int) (((double) this.screenWidth) * 0.9d), (int) (((((double) this.screenWidth) * 0.9d) * 5.0d) / 4.0d)));
        } else {
            this.drawingView.setLayoutParams(new LinearLayout.LayoutParams((int) (((double) this.screenWidth) * 0.5d), (int) (((((double) this.screenWidth) * 0.5d) * 5.0d) / 4.0d)));
        }
        this.drawingView.updateCircles(this.distance, this.brushSize);
        this.bottomPanel = new LinearLayout(this);
        this.bottomPanel.setBackgroundColor(Color.parseColor("#dddddd"));
        // The panel is a third of the screen high and starts at 71% of the screen height, so a
        // 1920 px screen gives a panel 640 px tall that starts at y = 1363.
        this.bottomPanel.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight / 3));
        this.bottomPanel.setY((float) ((int) (((double) this.screenHeight) * 0.71d)));
        this.cutFrame = new FrameLayout(this);
        this.cutFrame.setBackgroundColor(Color.parseColor("#12c2e3"));
        // cutFrame takes the same size as the drawing view and is shifted right by half the
        // leftover width to center it, for example (1080 - 972) / 2 = 54 px.
        if (this.screenWidth <= 1080) {
            this.cutFrame.setLayoutParams(new LinearLayout.LayoutParams((int) (((double) this.screenWidth) * 0.9d), (int) (((((double) this.screenWidth) * 0.9d) * 5.0d) / 4.0d)));
            this.cutFrame.setX((float) ((int) ((((double) this.screenWidth) - (((double) this.screenWidth) * 0.9d)) / 2.0d)));
        } else {
            this.cutFrame.setLayoutParams(new LinearLayout.LayoutParams((int) (((double) this.screenWidth) * 0.5d), (int) (((((double) this.screenWidth) * 0.5d) * 5.0d) / 4.0d)));
            this.cutFrame.setX((float) ((int) ((((double) this.screenWidth) - (((double) this.screenWidth) * 0.5d)) / 2.0d)));
        }
        this.eraserButton = findViewById(R.id.img_eraser);
        this.eraserButton.setOnClickListener(new EraserClickListener());
        this.undoButton = findViewById(R.id.img_undo);
        this.redoButton = findViewById(R.id.img_redo);
        // Undo steps back one entry but never goes below 0, then replaces the whole mask with that
        // capture, so at index 0 it just redraws the first capture again.
        this.undoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CutoutActivity.this.historyIndex >= 1) {
                    CutoutActivity.this.historyIndex--;
                }
                if (CutoutActivity.this.historyIndex >= 0) {
                    CutoutActivity.this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    CutoutActivity.this.drawCanvas.drawBitmap(CutoutActivity.this.history.get(CutoutActivity.this.historyIndex), 0.0f, 0.0f, null);
                    CutoutActivity.this.drawingView.invalidate();
                }
                Log.d("bitmapIndex", "" + CutoutActivity.this.historyIndex);
            }
        });
        // Redo steps forward one entry but stops at the last one, then replaces the mask with that
        // capture; with three entries and the index at 1, one press reaches index 2 and a second
        // press leaves it there.
        this.redoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CutoutActivity.this.historyIndex < CutoutActivity.this.history.size() - 1) {
                    CutoutActivity.this.historyIndex++;
                }
                if (CutoutActivity.this.historyIndex < CutoutActivity.this.history.size()) {
                    CutoutActivity.this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    CutoutActivity.this.drawCanvas.drawBitmap(CutoutActivity.this.history.get(CutoutActivity.this.historyIndex), 0.0f, 0.0f, null);
                    CutoutActivity.this.drawingView.invalidate();
                }
                Log.d("bitmapIndex", "" + CutoutActivity.this.historyIndex);
                Log.d("Bitmap siza", "" + CutoutActivity.this.history.size());
            }
        });
        this.doneButton = findViewById(R.id.img_done_cut);
        this.doneButton.setOnClickListener(new DoneClickListener());
        // The distance bar runs from 0 to 600 px and starts at the 250 that the field holds.
        this.distanceSeek = findViewById(R.id.seekhardness_cut);
        this.distanceSeek.setMax(600);
        this.distanceSeek.setProgress(250);
        this.distanceSeek.setOnSeekBarChangeListener(new DistanceListener());
        // The brush radius bar runs from 0 to 150 px; brushSize starts at 40 and takes the bar's
        // value only when the bar first reports a change.
        this.brushSizeSeek = findViewById(R.id.seekbrusesize_cut);
        this.brushSizeSeek.setMax(150);
        this.brushSizeSeek.setProgress(30);
        this.brushSizeSeek.setOnSeekBarChangeListener(new BrushSizeListener());
        // Despite its id, this bar is wired to HardnessListener. Its value p gives a blur radius
        // of 100 - p, so the starting 75 matches the 25 px blur set in DrawingView.
        this.hardnessSeek = findViewById(R.id.seekdistance_cut);
        this.hardnessSeek.setMax(100);
        this.hardnessSeek.setProgress(75);
        this.hardnessSeek.setOnSeekBarChangeListener(new HardnessListener());
        this.hardnessText = findViewById(R.id.textViewHardness_cut);
        this.hardnessText.setText("75% Hardness");
        this.hardnessText.setTextColor(Color.DKGRAY);
        this.hardnessText.setGravity(Gravity.CENTER);
        // The text size scales with the screen width, so a 1080 px screen gives 1080 / 80 = 13.
        this.hardnessText.setTextSize((float) (this.screenWidth / 80));
        // The bottom panel is added after cutFrame, so it is drawn above the frame wherever the
        // two meet.
        this.cutFrame.addView(this.drawingView);
        this.editorFrame.addView(this.cutFrame);
        this.editorFrame.addView(this.bottomPanel);
        this.eraserButton.setVisibility(View.VISIBLE);
        this.undoButton.setVisibility(View.VISIBLE);
        this.redoButton.setVisibility(View.VISIBLE);
        this.doneButton.setVisibility(View.VISIBLE);
        // initCanvas needs the view built above, and the capture it posts runs later from the
        // view's message queue, not during onCreate.
        initCanvas();
        loadAd();
    }

    /**
     * Acts only on request code 1 when the grant list is empty or its first entry is denied, and a
     * grant does nothing here. If Android still allows a rationale, a dialog offers to ask again
     * or leave the editor. Otherwise the dialog offers only this app's settings page or going
     * back, and both of those choices finish the activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            AlertDialog create;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You won't be able to create Cut Out without giving access to your device's storage. Will you allow access to your device's storage? If you select no, you will exit this editor.");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(CutoutActivity.this, CutoutActivity.storagePermissions, 1);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CutoutActivity.this.finish();
                    }
                });
                create = builder.create();
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("You can always change your permissions by going to Setting / Apps / Cut out / Permission").setTitle("Need access to storage");
                builder2.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", CutoutActivity.this.getPackageName(), null));
                        CutoutActivity.this.startActivity(intent);
                        CutoutActivity.this.finish();
                    }
                });
                builder2.setNegativeButton("Go back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CutoutActivity.this.finish();
                    }
                });
                create = builder2.create();
                create.setCanceledOnTouchOutside(false);
            }
            // The back key cannot dismiss either dialog, so the user has to pick one of its
            // buttons.
            create.setCancelable(false);
            create.show();
        }
    }

    /**
     * Writes the bitmap as a PNG to one fixed file in the external storage root, so each save
     * replaces the last one. On success it asks the media scanner to index the file and returns
     * its path, and it returns an empty string if opening or writing fails. SaveTask calls this
     * from doInBackground, so the file I/O stays off the UI thread.
     */
    public String saveBitmap(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temporary_new_cut_out_tai.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                scanFile(file.toString());
                return file.toString();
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
     * Opens a MediaScannerConnection, starts the scan of path once it connects, and disconnects
     * when the scan ends; the connection is kept in mediaScanner so that both callbacks can reach
     * it.
     */
    public void scanFile(final String path) {
        this.mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                CutoutActivity.this.mediaScanner.scanFile(path, null);
                Log.i("msClient obj", "connection established");
            }

            public void onScanCompleted(String path, Uri uri) {
                CutoutActivity.this.mediaScanner.disconnect();
                Log.i("msClient obj", "scan completed");
            }
        });
        this.mediaScanner.connect();
    }

    /**
     * Asks only when write access is missing, and uses request code 1 so that the answer reaches
     * onRequestPermissionsResult.
     */
    public void requestStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    /**
     * Clears both preview circles so that the capture holds only the mask, appends that capture to
     * history, and then draws the circles back at the current distance and brush size.
     */
    class RedrawRunnable implements Runnable {
        public void run() {
            CutoutActivity.this.drawingView.brushPath.reset();
            CutoutActivity.this.drawingView.cursorPath.reset();
            CutoutActivity.this.history.add(CutoutActivity.captureView(CutoutActivity.this.drawingView));
            CutoutActivity.this.drawingView.updateCircles(CutoutActivity.this.distance, CutoutActivity.this.brushSize);
        }
    }

    /**
     * Shows maskBitmap with a brush preview and a red cursor on top, and on touch erases from
     * maskBitmap through the activity's drawCanvas.
     */
    public class DrawingView extends View implements View.OnTouchListener {
        /**
         * This paint clears pixels instead of painting them, and its edges are blurred by a radius
         * that HardnessListener changes.
         */
        private final Paint eraserPaint = new Paint();
        private final Paint maskPaint = new Paint();
        Bitmap maskBitmap;
        Path brushPath;
        Paint brushPaint;
        Path cursorPath;
        Paint cursorPaint;
        /**
         * Holds the last touch point, or before any touch a starting spot at five sixths of the
         * screen width on both axes, for example 900, 900 on a 1080 px screen.
         */
        private int brushX;
        private int brushY;

        public DrawingView(Context context) {
            super(context);
            this.brushX = (CutoutActivity.screenWidth * 5) / 6;
            this.brushY = (CutoutActivity.screenWidth * 5) / 6;
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnTouchListener(this);
            setBackgroundColor(Color.TRANSPARENT);
            // The mask bitmap follows the same 1080 px rule, at 90% or 50% of both the screen
            // width and the screen height, so a 1080 x 1920 screen gives 972 x 1728. drawCanvas
            // draws into this bitmap, which is how loading, undo, redo and erasing in the activity
            // reach what onDraw shows.
            this.maskBitmap = Bitmap.createBitmap(CutoutActivity.screenWidth <= 1080 ? (int) (((double) CutoutActivity.screenWidth) * 0.9d) : (int) (((double) CutoutActivity.screenWidth) * 0.5d), CutoutActivity.screenWidth <= 1080 ? (int) (((double) CutoutActivity.screenHeight) * 0.9d) : (int) (((double) CutoutActivity.screenHeight) * 0.5d), Bitmap.Config.ARGB_8888);
            CutoutActivity.this.drawCanvas = new Canvas();
            CutoutActivity.this.drawCanvas.setBitmap(this.maskBitmap);
            CutoutActivity.this.drawCanvas.drawColor(Color.TRANSPARENT);
            this.brushPath = new Path();
            this.brushPaint = new Paint();
            this.brushPaint.setAntiAlias(true);
            this.brushPaint.setColor(Color.parseColor("#CD42393C"));
            this.brushPaint.setStyle(Paint.Style.FILL);
            this.brushPaint.setStrokeJoin(Paint.Join.MITER);
            // Alpha 0 with CLEAR means each circle drawn with this paint wipes pixels to full
            // transparency instead of adding colour.
            this.eraserPaint.setAlpha(0);
            this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
            this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.eraserPaint.setAntiAlias(true);
            // A 25 px blur softens the erase edges and equals 100 minus the hardness bar's
            // starting value of 75.
            this.eraserPaint.setMaskFilter(new BlurMaskFilter(25.0f, BlurMaskFilter.Blur.NORMAL));
            this.cursorPath = new Path();
            this.cursorPaint = new Paint();
            this.cursorPaint.setAntiAlias(true);
            this.cursorPaint.setColor(Color.parseColor("#FF0000"));
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setStrokeJoin(Paint.Join.MITER);
            this.cursorPaint.setStrokeWidth(4.0f);
            // On wider screens the starting spot uses half the width, so a 1440 px screen gives
            // (1440 * 0.5 * 5) / 6 = 600 on both axes.
            if (CutoutActivity.screenWidth > 1080) {
                this.brushX = (int) ((((double) CutoutActivity.screenWidth) * 0.5d * 5.0d) / 6.0d);
                this.brushY = (int) ((((double) CutoutActivity.screenWidth) * 0.5d * 5.0d) / 6.0d);
            }
        }

        /**
         * The brush preview of the given radius is drawn offset px above the fixed 30 px red
         * cursor.
         */
        public void updateCircles(int offset, int radius) {
            // Both circles are rebuilt from brushX and brushY, so the preview follows the last
            // touch; for example, brushY 900 with an offset of 250 puts the preview's center at y
            // = 650.
            this.brushPath.reset();
            this.brushPath.addCircle(this.brushX, this.brushY - offset, radius, Path.Direction.CW);
            this.cursorPath.reset();
            this.cursorPath.addCircle((float) this.brushX, (float) this.brushY, 30.0f, Path.Direction.CW);
            invalidate();
        }

        /**
         * The mask is drawn first, then the brush preview, then the cursor, so the cursor ends up
         * on top.
         */
        public void onDraw(Canvas canvas) {
            canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.maskPaint);
            canvas.drawPath(this.brushPath, this.brushPaint);
            canvas.drawPath(this.cursorPath, this.cursorPaint);
        }

        /**
         * Every event, whether down, move or up, clears a circle of radius brushSize centered
         * distance px above the touch point and moves both preview circles there. For example, a
         * touch at (500, 800) with distance 250 and size 40 clears a 40 px circle centered at
         * (500, 550). Returning true keeps the following move and up events coming to this
         * listener.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            this.brushX = (int) motionEvent.getX();
            this.brushY = (int) motionEvent.getY();
            CutoutActivity.this.drawCanvas.drawCircle((float) this.brushX, (float) (this.brushY - CutoutActivity.this.distance), (float) CutoutActivity.this.brushSize, this.eraserPaint);
            this.brushPath.reset();
            this.brushPath.addCircle((float) this.brushX, (float) (this.brushY - CutoutActivity.this.distance), (float) CutoutActivity.this.brushSize, Path.Direction.CW);
            this.cursorPath.reset();
            this.cursorPath.addCircle((float) this.brushX, (float) this.brushY, 30.0f, Path.Direction.CW);
            // The snapshot is only posted here and runs after this handler returns, so the index
            // and size checks below see the history before the new snapshot is added.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                CutoutActivity.this.drawingView.post(new SnapshotRunnable());
                this.brushPath.addCircle((float) this.brushX, (float) (this.brushY - CutoutActivity.this.distance), (float) CutoutActivity.this.brushSize, Path.Direction.CW);
                this.cursorPath.addCircle((float) this.brushX, (float) this.brushY, 30.0f, Path.Direction.CW);
                // With three snapshots, the index becomes 3 here, where the posted snapshot is
                // later stored.
                CutoutActivity.this.historyIndex = CutoutActivity.this.history.size();
                // When five captures already exist, the oldest is dropped first, so the list goes
                // from 5 to 4 entries with the index at 4, and the posted capture then fills slot
                // 4. Because the index is set to the list size, a stroke made after undoing still
                // appends after the newest entry, not after the entry shown.
                if (CutoutActivity.this.history.size() >= 5) {
                    CutoutActivity.this.history.remove(0);
                    CutoutActivity.this.historyIndex = CutoutActivity.this.history.size();
                }
                Log.d("Bitmap siza", "" + CutoutActivity.this.history.size());
                Log.d("Bitmap index", "" + CutoutActivity.this.historyIndex);
            }
            invalidate();
            return true;
        }

        /**
         * Runs after the touch handler returns, clearing the preview circles so that the capture
         * holds only the mask, and then appends it to history. Unlike RedrawRunnable it does not
         * draw the circles back, so they stay empty until the next touch or bar change.
         */
        class SnapshotRunnable implements Runnable {
            SnapshotRunnable() {
            }

            public void run() {
                DrawingView.this.brushPath.reset();
                DrawingView.this.cursorPath.reset();
                CutoutActivity.this.history.add(CutoutActivity.captureView(CutoutActivity.this.drawingView));
            }
        }
    }

    /**
     * Maps the hardness value p to a blur radius of 100 - p on the eraser paint, so 60 gives 40 px
     * and a higher hardness gives a sharper edge.
     */
    class HardnessListener implements SeekBar.OnSeekBarChangeListener {
        HardnessListener() {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            CutoutActivity.this.hardnessText.setText(i + "% Hardness");
            // BlurMaskFilter needs a radius above 0, so at 100 the paint keeps whatever filter the
            // last lower value set.
            if (i != 100) {
                CutoutActivity.this.drawingView.eraserPaint.setMaskFilter(new BlurMaskFilter((float) (100 - i), BlurMaskFilter.Blur.NORMAL));
            }
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Sets the radius that both the preview and the next erase in onTouch use, then redraws the
     * preview.
     */
    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
        BrushSizeListener() {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            CutoutActivity.this.brushSize = i;
            CutoutActivity.this.drawingView.updateCircles(CutoutActivity.this.distance, CutoutActivity.this.brushSize);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Sets the finger-to-eraser offset for the preview and for later touches, then redraws the
     * preview; at 0 the erased circle sits right under the finger.
     */
    class DistanceListener implements SeekBar.OnSeekBarChangeListener {
        DistanceListener() {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            CutoutActivity.this.distance = i;
            CutoutActivity.this.drawingView.updateCircles(CutoutActivity.this.distance, CutoutActivity.this.brushSize);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Done does not save at once but posts SaveRunnable to the drawing view's queue.
     */
    class DoneClickListener implements View.OnClickListener {
        DoneClickListener() {
        }

        public void onClick(View view) {
            CutoutActivity.this.drawingView.post(new SaveRunnable());
        }

        class SaveRunnable implements Runnable {
            SaveRunnable() {
            }

            public void run() {
                // A second tap on Done before the first save ends starts nothing more.
                if (CutoutActivity.this.progressDialog != null && CutoutActivity.this.progressDialog.isShowing()) {
                    return;
                }
                // Clearing the preview circles keeps them out of the saved image.
                CutoutActivity.this.drawingView.brushPath.reset();
                CutoutActivity.this.drawingView.cursorPath.reset();
                // SaveTask's constructor shows progressDialog right away, which is what the check
                // above sees on a second tap.
                new SaveTask(CutoutActivity.captureView(CutoutActivity.this.drawingView), false).execute();
            }
        }
    }

    /**
     * Writes a captured bitmap to storage off the UI thread, then either shares it or moves on to
     * the edit screen. It must be built on the UI thread, because its constructor creates and
     * shows progressDialog.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        private boolean shareAfterSave;

        public SaveTask(Bitmap bitmap, boolean shareAfterSave) {
            this.bitmap = bitmap;
            this.shareAfterSave = shareAfterSave;
            CutoutActivity.this.progressDialog = new ProgressDialog(CutoutActivity.this);
            CutoutActivity.this.progressDialog.setMessage("Please wait...");
            CutoutActivity.this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // savedPath is written on the worker thread and read in onPostExecute, which AsyncTask
            // runs on the UI thread after this method returns.
            CutoutActivity.this.savedPath = CutoutActivity.this.saveBitmap(this.bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissing the dialog here lets the next tap on Done get past SaveRunnable's check.
            CutoutActivity.this.progressDialog.dismiss();
            // DoneClickListener always passes false, so after a save it opens Main_EditActivity.
            // A failed save (empty path) opens nothing and says so.
            if (CutoutActivity.this.savedPath.equals("")) {
                Toast.makeText(CutoutActivity.this, "The cut-out could not be saved", Toast.LENGTH_LONG).show();
            } else if (this.shareAfterSave) {
                // The share intent sends the saved file as a file URI, with fixed subject and body
                // text.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
                intent.putExtra("android.intent.extra.TEXT", "Here is the share content body");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(CutoutActivity.this.savedPath)));
                CutoutActivity.this.startActivity(Intent.createChooser(intent, "Share via"));
            } else {
                CutoutActivity.this.startActivity(new Intent(CutoutActivity.this, Main_EditActivity.class));
            }
        }
    }

    /**
     * eraserMode is read only in this listener, so touches erase whichever way the flag is set.
     */
    class EraserClickListener implements View.OnClickListener {
        EraserClickListener() {
        }

        public void onClick(View view) {
            // The first press hides the seek bars, the next shows them, and eraserMode tracks this
            // toggle.
            CutoutActivity.this.seekLayout.setVisibility(CutoutActivity.this.eraserMode ? View.VISIBLE : View.GONE);
            CutoutActivity.this.eraserMode = !CutoutActivity.this.eraserMode;
        }
    }
}
