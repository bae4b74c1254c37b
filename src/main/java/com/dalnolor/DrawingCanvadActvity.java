/*
 * Hosts a full-screen drawing surface and a toolbar of image buttons that change it, then writes
 * the composed screen to a PNG file on external storage. onCreate sizes a CanvasView from the
 * display and adds it inside drawing_layout. It then wires each button: two colour pickers pass
 * background and brush colours to the canvas, a seek-bar dialog sets the stroke size, undo calls
 * the canvas, and the settings button shows or hides the toolbar. Saving captures main_layout as a
 * whole and hands the written file's path to MainActivity through its static paint_image_path
 * field.
 */
package com.dalnolor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DrawingCanvadActvity extends AppCompatActivity {
    private CanvasView canvasView;
    private int height;
    private int width;
    private AmbilWarnaDialog background_dialog;
    private AmbilWarnaDialog brush_color_dialog;
    private RelativeLayout main_layout,drawing_layout;
    private ImageView brush_color,image_save,image_undo,select_bg,brush_size,setting;
    private LinearLayout option_layout;
    private Bitmap bitmap;
    /**
     * Absolute path of the last file saveImage tried to write; it stays null until a save gets as
     * far as creating the File object.
     */
    private String path=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_canvas);
        getSupportActionBar().hide();
        main_layout=(RelativeLayout)findViewById(R.id.main_layout);
        drawing_layout=(RelativeLayout)findViewById(R.id.drawing_layout);
        // The display's pixel height and width are read once in each onCreate and passed straight
        // to the CanvasView constructor; they are not taken from drawing_layout's own measured
        // size.
        height=getWindowManager().getDefaultDisplay().getHeight();
        width=getWindowManager().getDefaultDisplay().getWidth();
        canvasView=new CanvasView(this,width,height);
        drawing_layout.addView(canvasView);

        select_bg=(ImageView)findViewById(R.id.select_bg);
        brush_color=(ImageView)findViewById(R.id.brush_color);
        image_undo=(ImageView)findViewById(R.id.image_undo);
        brush_size=(ImageView)findViewById(R.id.brush_size);
        image_save=(ImageView)findViewById(R.id.image_save);
        setting=(ImageView)findViewById(R.id.setting_paint);
        option_layout=(LinearLayout)findViewById(R.id.option_layout);

        // Each picker is built once per onCreate with black as its starting colour and reused by
        // every tap on its button; only OK forwards the chosen colour to the canvas, and cancel
        // leaves the canvas as it was.
        background_dialog=new AmbilWarnaDialog(DrawingCanvadActvity.this, Color.BLACK,new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                canvasView.setPaintBackground(color);
            }
            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

            }
        });
        brush_color_dialog=new AmbilWarnaDialog(DrawingCanvadActvity.this, Color.BLACK,new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                canvasView.setBrushColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

            }
        });
        select_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                background_dialog.show();
            }
        });
        brush_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brush_color_dialog.show();
            }
        });
        image_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvasView.onClickUndo();
            }
        });
        // A fresh layout with its own seek bar is inflated on every tap, so the bar opens at
        // whatever progress the layout declares, not at the stroke size in use.
        brush_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = getLayoutInflater();
                View view = li.inflate(R.layout.brush_size, null);
                SeekBar seekBar=(SeekBar)view.findViewById(R.id.seek_bar);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The size is applied once, when the user lifts the thumb, rather than on
                        // every progress step; both dialog buttons only close the dialog, so
                        // neither of them undoes a size already applied.
                        canvasView.setStrokeSize(seekBar.getProgress());
                    }
                });

                new AlertDialog.Builder(DrawingCanvadActvity.this)
                        .setTitle("Set Brush Size")
                        .setPositiveButton("done", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setView(view)
                        .show();
            }
        });
        image_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the option toolbar; GONE also frees its space in the layout, unlike
                // INVISIBLE.
                if(option_layout.getVisibility() == View.VISIBLE) {
                    option_layout.setVisibility(View.GONE);
                } else {
                    option_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void saveImage(){
        // The drawing cache of main_layout holds everything drawn inside it, so the saved image
        // includes any views laid over the canvas as well as the strokes.
        main_layout.setDrawingCacheEnabled(true);
        main_layout.buildDrawingCache();
        bitmap = main_layout.getDrawingCache();
        Calendar cal = Calendar.getInstance();
        int millisecond=cal.get(Calendar.MILLISECOND);
        int second=cal.get(Calendar.SECOND);
        int minute=cal.get(Calendar.MINUTE);
        int hourofday=cal.get(Calendar.HOUR_OF_DAY);
        // The name joins hour, minute, second and millisecond with no padding or separators; for
        // example 9:05:07.042 gives "image_" followed by 9, 5, 7 and 42, that is "image_95742".
        String image_name = "image_" +hourofday+minute+second+millisecond;
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Secret_diary";
        try {
            File dir = new File(file_path);
            // mkdirs also creates any missing parent folders; its result is not checked, so a
            // failure surfaces only when the stream below is opened.
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, image_name);
            path=file.getAbsolutePath();
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 80 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
            fOut.flush();
            fOut.close();
            // The static handoff and the toast happen only after the stream is written and closed;
            // any exception before that skips both and only logs, although path has already been
            // set.
            MainActivity.paint_image_path= path;
            Toast.makeText(DrawingCanvadActvity.this,"Drawing Attached",Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("error in saving image", e.getMessage());
        }
    }
    @Override
    public void onBackPressed() {
        // Defers to the default behaviour, which finishes the activity without saving the drawing.
        super.onBackPressed();
    }
}
