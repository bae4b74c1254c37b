/*
 * Builds the navigation drawer for the main screen. Its sections open a calendar for choosing a
 * note date, the note list, reminders, personalisation, security, backup and restore, an audio
 * picker, store links and an ad section. onStart shows the unlock dialog that matches the stored
 * lock_type unless Util.flag is false, and then sets the flag back to true. Several actions here
 * clear the flag so that the next onStart skips the lock once. Choosing a calendar date starts
 * MainActivity with that date as text, and a picked audio file's path is saved in the shared
 * "setting" preferences.
 */
package com.dalnolor;

import aman.droidshift.com.giftadslibrary.GiftLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.aman.pinlockdialog.PinLockDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import it.neokree.googlenavigationdrawer.GAccount;
import it.neokree.googlenavigationdrawer.GAccountListener;
import it.neokree.googlenavigationdrawer.GSection;
import it.neokree.googlenavigationdrawer.GSectionListener;
import it.neokree.googlenavigationdrawer.GoogleNavigationDrawer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NavigationDrawerActivity extends GoogleNavigationDrawer implements GAccountListener {
    /**
     * Drawer header account, built in init from the stored username and, when present, the stored
     * profile image.
     */
    GAccount account;
    private CaldroidSampleCustomFragment caldroidFragment;
    private PinLockDialog dialog;
    private ImageLoader imageLoader;
    private ImageView imageView;
    private SharedPreferences mSharedPreference;
    private String password=null;
    /**
     * Day and month are not zero-padded, so the fifth day of the third month is formatted as 5-3
     * followed by the four-digit year; this is the text MainActivity receives as "date".
     */
    private SimpleDateFormat formatter=new SimpleDateFormat("d-M-yyyy");
    private String lock_type=null;

    @Override
    public void init(Bundle savedInstanceState) {
        mSharedPreference=getSharedPreferences("setting", Context.MODE_PRIVATE);
        imageLoader=ImageLoader.getInstance();
        // The loader must be initialised before loadImageSync is used a few lines below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(NavigationDrawerActivity.this));
        Util.showAdmob_Ad();
        GiftLibrary.init(this, Color.parseColor("#c9004a"));

        caldroidFragment = new CaldroidSampleCustomFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, while the month argument given to the calendar fragment
        // counts from one, hence the +1; for example January arrives as 0 and is passed as 1.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR,cal.get(Calendar.YEAR));
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
        caldroidFragment.setArguments(args);
        caldroidFragment.setCaldroidListener(listener);
        if (mSharedPreference.getString("profile_image_path", null)!=null) {
            Bitmap bm = imageLoader.loadImageSync("file://"+mSharedPreference.getString("profile_image_path", null));
            account=new GAccount(mSharedPreference.getString("username","Example Studio"), "Amazing Secret Diary" ,bm, getResources().getDrawable(R.drawable.bamboo));
        } else {
            account=new GAccount(mSharedPreference.getString("username","Example Studio"), "Amazing Secret Diary" ,getResources().getDrawable(R.drawable.ic_launcher) ,getResources().getDrawable(R.drawable.bamboo));
        }
        this.addAccount(account);
        this.setAccountListener(this);
        this.addSection(this.newSection("Add New Note",getResources().getDrawable(R.drawable.add_note), caldroidFragment).setSectionColor(Color.parseColor("#c9004a")));
        this.addSection(this.newSection("Show All Notes",getResources().getDrawable(R.drawable.show_note),new ShowNoteActivity()).setSectionColor(Color.parseColor("#c9004a")));
        this.addSection(this.newSection("Set Reminder",getResources().getDrawable(R.drawable.reminder),new SetReminderFragment()).setSectionColor(Color.parseColor("#c9004a")));
        this.addSection(this.newSection("Personalization",getResources().getDrawable(R.drawable.personalization),new PersionalizationFragment()).setSectionColor(Color.parseColor("#c9004a")));
        // The Music section has no fragment; its listener opens a system chooser for any audio
        // content with request code 1, and onActivityResult matches that code.
        GSection gSection = this.newSection("Music",getResources().getDrawable(R.drawable.music), null).setSectionColor(Color.parseColor("#c9004a"));
        gSection.setOnClickListener(new GSectionListener(){
            @Override
            public void onClick(GSection section) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("audio/*");
                Intent c = Intent.createChooser(i, "Select Music");
                startActivityForResult(c, 1);
            }
        });
        gSection.setSectionColor(Color.parseColor("#c9004a"));
        this.addSection(gSection);
        this.addSection(this.newSection("Security",	getResources().getDrawable(R.drawable.security), new SecurityFragment()).setSectionColor(Color.parseColor("#c9004a")));
        this.addDivisor();
        this.addSection(this.newSection("Backup and Restore", getResources().getDrawable(R.drawable.backup), new BackupRestoreFragment()).setSectionColor(Color.parseColor("#c9004a")));
        this.addDivisor();
        // The Rate Us section opens the store page for this app's own package through a view
        // intent built from its package name.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent rate_app=new Intent(Intent.ACTION_VIEW, uri);
        this.addSection(this.newSection("Rate Us",getResources().getDrawable(R.drawable.rate), rate_app).setSectionColor(Color.parseColor("#c9004a")));
        this.addSection(this.newSection("About Us",getResources().getDrawable(R.drawable.about_us),new About_us()).setSectionColor(Color.parseColor("#c9004a")));
        Uri uri1 = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        Intent more_app=new Intent(Intent.ACTION_VIEW, uri1);
        this.addSection(this.newSection("More App",getResources().getDrawable(R.drawable.more_app),more_app).setSectionColor(Color.parseColor("#c9004a")));
        this.addDivisor();
        GSection gSection1 = this.newSection("Apps of the day",getResources().getDrawable(R.drawable.gift), null).setSectionColor(Color.parseColor("#c9004a"));
        gSection1.setOnClickListener(new GSectionListener() {
            @Override
            public void onClick(GSection section) {
                GiftLibrary.ShowIfLoaded();
                // Clearing the flag lets the user come back from the ad without the next onStart
                // asking for the lock again.
                Util.flag=false;
            }
        });
        this.addSection(gSection1);
    }

    @Override
    public void onAccountOpening(GAccount account) {
        // Tapping the header account opens the profile screen and finishes this one, so returning
        // from the profile does not land back on this drawer instance.
        startActivity(new Intent(NavigationDrawerActivity.this, UserProfileActvity.class));
        finish();
    }
    @Override
    protected void onStart() {
        super.onStart();
        Util.admobAd_LoadMainAd(getApplicationContext());
        // The flag check decides whether this start shows a lock. Every path through here ends
        // with the flag set to true at the bottom, so only a clear that happens between two starts
        // skips the next lock.
        if(Util.flag){
            PasswordDialog password_dialog;
            PatternLockDialog pattern_dialog;
            lock_type=mSharedPreference.getString("lock_type", null);
            password = mSharedPreference.getString("password_text", null);
            // The three tags match the values LockScreen writes; any other stored tag shows no
            // dialog. Each dialog is given the stored secret from password_text to check the entry
            // against.
            if(lock_type.equals("password_lock")){
                password_dialog = new PasswordDialog(NavigationDrawerActivity.this,password);
                password_dialog.show();
            }else if(lock_type.equals("pattern")){
                pattern_dialog = new PatternLockDialog(NavigationDrawerActivity.this,password);
                pattern_dialog.show();
            }else if(lock_type.equals("pin_lock")){
                this.dialog = new PinLockDialog(NavigationDrawerActivity.this, password, "" ,"Wrong Pin You have entered");
                // Touching outside cannot dismiss the PIN dialog.
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            }
        }
        Util.flag=true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the audio chooser with request code 1 is handled; a cancelled pick, a
        // null intent or a result without a URI stores nothing and leaves the flag alone.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                if (data.getData() != null) {
                    Uri audioFileUri = data.getData();
                    // The MediaStore DATA column is queried to turn the content URI into a file
                    // path, which is saved under the "uri" key.
                    String[] proj = { MediaStore.Audio.Media.DATA };
                    Cursor cursor = getContentResolver().query(audioFileUri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    cursor.moveToFirst();
                    String audioFilePath = cursor.getString(column_index);
                    cursor.close();
                    SharedPreferences.Editor editor=mSharedPreference.edit();
                    editor.putString("uri",audioFilePath);
                    editor.commit();
                    // Clears the flag so that the next onStart skips the lock once after an audio
                    // file is chosen.
                    Util.flag=false;
                }
            }
        }
    }
    /**
     * Reacts only to taps on dates: a tap opens MainActivity for that date, a long press just
     * shows the formatted date, and a month change does nothing.
     */
    private CaldroidListener listener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            String parse_date=formatter.format(date);
            Intent intent=new Intent(NavigationDrawerActivity.this,MainActivity.class);
            intent.putExtra("date", parse_date);
            startActivity(intent);
        }

        @Override
        public void onChangeMonth(int month, int year) {
        }

        @Override
        public void onLongClickDate(Date date, View view) {
            Toast.makeText(NavigationDrawerActivity.this,	"Long click " + formatter.format(date), Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public void onBackPressed() {
        // Back asks for confirmation first: yes finishes the activity, and no only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("You want to exit ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean flag;
        int id=item.getItemId();
        // The R.id.menu item shows the gift ad, clears the lock flag as the drawer's gift section
        // does, and reports the event as handled; every other item falls back to the default
        // handling.
        switch(id){
            case R.id.menu:
                GiftLibrary.ShowIfLoaded();
                Util.flag=false;
                flag=true;
                break;
            default:
                flag=super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
