/*
 * Backs up the diary text as a zip on external storage, and restores it from that zip into the
 * database. The backup button reads the whole diary through DataBaseManager into complete_diary,
 * then runs the task in mode 0. Mode 0 writes the text to Diary_backup.txt inside the source
 * folder and zips that folder to zipFile. The restore button first adds any missing table columns,
 * then runs mode 1. Mode 1 extracts zipFile back into the source folder, reads Diary_backup.txt
 * and passes its text to saveRestore.
 */
package com.dalnolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.db.DataBaseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class BackupRestoreFragment extends Fragment {
    private RelativeLayout btn_create_backup, btn_restore;
    private View myView;
    private SharedPreferences preferences;
    private Boolean check_paint_column, check_column;
    private DataBaseManager manager;
    private static final int BUFFER = 2048;
    /**
     * complete_diary is filled by the backup click handler before the task starts, and the task
     * reads it from its worker thread; zipFile and source are fixed paths at the root of external
     * storage.
     */
    String complete_diary, zipFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Amazing_secret_Diary_backup.zip", source = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Secret_diary";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_back_restore, null);
        preferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // This flag is read once per view creation, while the "flag" key is read again on every
        // restore click.
        check_paint_column = preferences.getBoolean("flag_paint", false);
        btn_create_backup = (RelativeLayout) myView.findViewById(R.id.btn_create_backup);
        btn_restore = (RelativeLayout) myView.findViewById(R.id.btn_restore);
        manager = new DataBaseManager(getActivity());
        btn_create_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete_diary = manager.getDiary();
                // An empty diary shows a toast and never starts the task, so an existing archive
                // is not replaced by an empty one.
                if (complete_diary.length() != 0) {
                    new Backup_RestoreAsynkTask(getActivity()).execute(0);
                } else
                    Toast.makeText(getActivity(), "Nothing to backup", Toast.LENGTH_SHORT).show();
            }
        });
        btn_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schema steps run before every restore while their flag is false; a flag is
                // stored only when the call returns 1, so any other result makes the next click
                // try again.
                check_column = preferences.getBoolean("flag", false);
                if (!check_column) {
                    DataBaseManager manager = new DataBaseManager(getActivity());
                    int res = manager.alterTable();
                    if (res == 1) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("flag", true);
                        editor.commit();
                    }
                }
                if (!check_paint_column) {
                    DataBaseManager manager = new DataBaseManager(getActivity());
                    int res = manager.addPaintImageColumn();
                    if (res == 1) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("flag_paint", true);
                        editor.commit();
                    }
                }
                new Backup_RestoreAsynkTask(getActivity()).execute(1);
            }
        });
        return myView;
    }

    /**
     * The single Integer parameter picks the mode: 0 backs up and any other value restores.
     * doInBackground returns an error message, or null when its own toasts already reported the
     * outcome, and onPostExecute shows that message.
     */
    private class Backup_RestoreAsynkTask extends AsyncTask<Integer, Void, String> {
        private Context context;
        private ProgressDialog progressDialog;
        private int value;

        public Backup_RestoreAsynkTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Kept in a field so the catch block below can choose the matching error text.
            value = params[0];
            try {
                if (value == 0) {
                    createBackup(complete_diary);
                    File file_zip = new File(zipFile);
                    if (file_zip.exists())
                        file_zip.delete();
                    final File file = new File(source);
                    // backupfolder reports failure as false instead of throwing, so its result is
                    // shown by a toast posted to the UI thread; createBackup throws instead, which
                    // lands in the outer catch.
                    final Boolean flag = backupfolder(file, file_zip);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (flag)
                                Toast.makeText(getActivity(), "Backup created in internal storage", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(getActivity(), "Error in creating backup.Try again", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // restoreData throws only when extraction fails; when the zip is missing it
                    // just posts a toast and returns, so the text file left from an earlier backup
                    // or restore is still read.
                    restoreData();
                    File file = new File(source);
                    File file_path = new File(file, "Diary_backup.txt");
                    BufferedReader br = null;
                    try {

                        String sCurrentLine;
                        StringBuilder builder = new StringBuilder();
                        br = new BufferedReader(new FileReader(file_path));
                        // readLine drops line terminators, so the lines are joined with no
                        // separator between them.
                        while ((sCurrentLine = br.readLine()) != null) {
                            builder.append(sCurrentLine);
                        }
                        // An empty file gives the "not found" toast; a missing file raises
                        // FileNotFoundException, which the IOException catch below only prints, so
                        // no toast appears and null is returned.
                        if (builder.toString().length() != 0) {
                            final Boolean flag = manager.saveRestore(builder.toString());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (flag)
                                        Toast.makeText(getActivity(), "Restore complete", Toast.LENGTH_LONG).show();
                                    else
                                        Toast.makeText(getActivity(), "Error in creating Restore.Try again", Toast.LENGTH_LONG).show();
                                }
                            });

                        } else
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Backup not found in phone memory", Toast.LENGTH_LONG).show();
                                }
                            });

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (br != null)
                                br.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception not handled inside a mode, such as the RuntimeException from
                // createBackup or restoreData, becomes the message that onPostExecute shows.
                return value == 0 ? "Error in creating backup.Try again" : "Error in creating Restore.Try again";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Closes the dialog opened in onPreExecute, whether the task succeeded or failed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (s != null)
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            super.onPostExecute(s);
        }
    }

    /**
     * Creates only the last folder level with mkdir and replaces any earlier text file;
     * OutputStreamWriter encodes with the platform default charset.
     */
    private void createBackup(String complete_diary) {
        try {
            File file = new File(source);
            if (!file.exists()) {
                file.mkdir();
            }
            File file_path = new File(file, "Diary_backup.txt");
            if (file_path.exists())
                file_path.delete();
            FileOutputStream fileout = new FileOutputStream(file_path);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(complete_diary);
            outputWriter.close();
        } catch (Exception e) {
            Log.e("backup create", e.getMessage());
            // Rethrown unchecked so doInBackground's catch turns it into the backup error message.
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks the folder tree with the Deque used as a stack, so the traversal is depth-first
     * without recursion. Entry names are made relative to the starting folder by URI relativize,
     * so the folder itself gets no entry: source/Diary_backup.txt becomes "Diary_backup.txt" and a
     * subfolder source/img becomes "img/". listFiles returns null for a path that is not a
     * readable directory; the resulting NullPointerException is caught and gives false.
     */
    private boolean backupfolder(File srcFile, File dstFile) {
        try {
            URI base = srcFile.toURI();
            Deque<File> queue = new LinkedList<File>();
            queue.push(srcFile);
            ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(dstFile));
            while (!queue.isEmpty()) {
                srcFile = queue.pop();
                for (File kid : srcFile.listFiles()) {
                    String name = base.relativize(kid.toURI()).getPath();
                    if (kid.isDirectory()) {
                        queue.push(kid);
                        // A trailing slash is what marks a zip entry as a directory.
                        name = name.endsWith("/") ? name : name + "/";
                        zout.putNextEntry(new ZipEntry(name));
                    } else {
                        zout.putNextEntry(new ZipEntry(name));
                        copy(kid, zout);
                        zout.closeEntry();
                    }
                }
            }
            // Closing writes the zip central directory; without it the archive cannot be read back
            // by ZipFile.
            zout.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; each pass writes only the
        // readCount bytes actually filled.
        while (true) {
            int readCount = in.read(buffer);
            if (readCount < 0) {
                break;
            }
            out.write(buffer, 0, readCount);
        }
    }

    /**
     * Closes only the file it opens, leaving the zip stream open so the caller can close the
     * current entry and write the next one.
     */
    private static void copy(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
        }
    }

    /**
     * Closes the file it creates but not the input, which the caller closes.
     */
    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            out.close();
        }
    }

    private void restoreData() {
        File zipfile = new File(zipFile);
        if (zipfile.exists()) {
            File directory = new File(source);
            // File.delete removes only an empty directory, so on a folder that still has files it
            // fails and those files stay, to be overwritten by same-named entries.
            directory.delete();
            directory.mkdir();
            if (!restorefolder(zipfile, directory))
                throw new RuntimeException("Backup could not be extracted");
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "No Backup found", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Resolves each entry against the target folder and compares canonical paths; an entry such as
     * "../x" resolves outside basePath, raises IOException and makes the method return false.
     * Directory entries are created with mkdirs, and file entries first get their parent folders
     * so entries may arrive in any order.
     */
    public boolean restorefolder(File zipfile, File directory) {
        try {
            ZipFile zfile = new ZipFile(zipfile);
            String basePath = directory.getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(directory, entry.getName());
                String filePath = file.getCanonicalPath();
                // The separator suffix keeps a sibling such as "Secret_diary2" from passing as a
                // path under "Secret_diary".
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    InputStream in = zfile.getInputStream(entry);
                    copy(in, file);
                    in.close();
                }
            }
            zfile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


}
