/*
 * Edits the "username" and "profile_image_path" entries of the "setting" preferences. It loads the
 * saved values into the field and the image. A tap on the image opens a gallery pick, and
 * onActivityResult turns the pick into a file path and previews it. Save commits both values, then
 * starts NavigationDrawerActivity and finishes this screen. A picked picture is stored only by
 * Save.
 */
package com.dalnolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Sets the name and the picture that the drawer's account header shows.
 */
public class UserProfileActvity extends AppCompatActivity {
    private SharedPreferences mSharedPreference;
    private EditText edt_name;
    private ImageView profile_image;
    /**
     * The path is null until a picture is saved or picked; putString with null removes the key, so
     * saving with no picture leaves no stored path.
     */
    private String profile_image_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        mSharedPreference=getSharedPreferences("setting", Context.MODE_PRIVATE);
        edt_name=(EditText)findViewById(R.id.edt_name);
        profile_image=(ImageView)findViewById(R.id.profile_image);
        // The default "" gives an empty field on the first visit.
        edt_name.setText(mSharedPreference.getString("username", ""));
        profile_image_path=mSharedPreference.getString("profile_image_path", null);
        if(profile_image_path!=null){
            profile_image.setImageBitmap(BitmapFactory.decodeFile(profile_image_path));
        }
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        findViewById(R.id.btn_save_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor=mSharedPreference.edit();
                editor.putString("username", edt_name.getText().toString());
                editor.putString("profile_image_path", profile_image_path);
                // commit writes before it returns, so the drawer started next reads the new name
                // and picture.
                editor.commit();
                startActivity(new Intent(UserProfileActvity.this, NavigationDrawerActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, keeps the old picture and path.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The file's path, found as the Music section finds one, because the header loads "file://" + path.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            // getColumnIndexOrThrow throws if the provider gives no DATA column, and the path is
            // read from the first row only.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            profile_image_path = cursor.getString(column_index);
            cursor.close();
            profile_image.setImageBitmap(BitmapFactory.decodeFile(profile_image_path));
        }
    }
}
