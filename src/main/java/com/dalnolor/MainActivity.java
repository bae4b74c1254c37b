/*
 * Loads the entry for the date extra into the text box and takes its drawing path. It then applies
 * the "setting" preferences: background index, font, text size, text colour and a looping music
 * URI. The static paint_image_path is shared with DrawingCanvadActvity. It is reset and loaded in
 * onCreate, may be replaced while the drawing screen is open, is shown in onResume and is stored
 * with the text on Save. The media player started here is released in onDestroy.
 */
package com.dalnolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DataBaseManager;

import java.io.IOException;

/**
 * The diary page for the date in the "date" extra, drawn with the personalization and the music
 * that the user chose.
 */
public class MainActivity extends AppCompatActivity {
    // Set by DrawingCanvadActvity when a drawing is saved, and by this page to its own date's drawing.
    public static String paint_image_path=null;
    /**
     * The stored "drawable" preference counts from 1, with 0 meaning the layout's own background;
     * for example, drawable 3 picks backgrounds[2], which is bg3.
     */
    private static final int[] backgrounds={R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10};
    private String date;
    private EditText edit_note;
    private ImageView image_paint;
    private DataBaseManager manager;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Util.showAdmob_AdMain();
        // date is the key of the entry for getNote and saveNote, in the calendar's "d-M-yyyy"
        // form, for example "7-3-2026".
        date=getIntent().getStringExtra("date");
        manager=new DataBaseManager(this);
        edit_note=(EditText)findViewById(R.id.edit_note);
        image_paint=(ImageView)findViewById(R.id.image_paint);
        ((TextView)findViewById(R.id.text_date)).setText(date);
        // The reset comes before the load, so a path left by a page of another date is not shown
        // or saved with a date that has no drawing.
        paint_image_path=null;
        String[] note=manager.getNote(date);
        if(note!=null){
            // note[0] is the text and note[1] is the drawing path, which is null when the entry
            // was saved without a drawing.
            edit_note.setText(note[0]);
            paint_image_path=note[1];
        }
        SharedPreferences preferences=getSharedPreferences("setting", Context.MODE_PRIVATE);
        int drawable=preferences.getInt("drawable", 0);
        if(drawable!=0){
            findViewById(R.id.main_page).setBackgroundResource(backgrounds[drawable-1]);
        }
        int font=preferences.getInt("font", 0);
        if(font!=0){
            // The same assets as ListFontAdapter's rows: n.ttf, but 10.otf for font 10.
            edit_note.setTypeface(Typeface.createFromAsset(getAssets(), font==10 ? "10.otf" : font+".ttf"));
        }
        // The contains checks keep unset values away, since the default 0 would give a text size
        // of 0 or a fully transparent colour.
        if(preferences.contains("font_size")){
            edit_note.setTextSize(preferences.getInt("font_size", 0));
        }
        if(preferences.contains("color")){
            edit_note.setTextColor(preferences.getInt("color", 0));
        }
        findViewById(R.id.btn_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DrawingCanvadActvity.class));
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveNote replaces any entry of the same date, so saving again updates the page,
                // with a null path when nothing was drawn.
                manager.saveNote(date, edit_note.getText().toString(), paint_image_path);
                Toast.makeText(MainActivity.this, "Note Saved", Toast.LENGTH_LONG).show();
            }
        });
        String uri=preferences.getString("uri", null);
        if(uri!=null){
            // prepare runs synchronously; if the URI cannot be read, the IOException is only
            // logged and the page opens without music.
            try {
                mediaPlayer=new MediaPlayer();
                mediaPlayer.setDataSource(uri);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the drawing of this date, or the one just attached in DrawingCanvadActvity.
        if(paint_image_path!=null){
            // decodeFile gives null for a file it cannot read, which leaves the image view empty.
            image_paint.setImageBitmap(BitmapFactory.decodeFile(paint_image_path));
        }
    }

    @Override
    protected void onDestroy() {
        // mediaPlayer stays null when no "uri" preference is stored.
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
