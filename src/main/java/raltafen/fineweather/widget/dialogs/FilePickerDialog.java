/*
 * Shows a non-cancelable dialog for picking a font file. It browses the device's folders and lists
 * subfolders and .ttf or .otf files. loadDirectory rebuilds the rows for one folder, together with
 * a paths list in the same order. onFileClick uses a row's position to look up its path and then
 * either enters that folder or records the file in config. navigateTo restores a saved scroll
 * position when going up. The OK and back-key listeners read config, currentPath and parentPath
 * from this fragment. setCallback must run before the dialog is created, because onCreateDialog
 * builds the settings from the stored intent.
 */
package raltafen.fineweather.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.fragments.FontPickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilePickerDialog extends DialogFragment {

    /**
     * Built from the intent in onCreateDialog. It holds the start folder, the icons and the chosen
     * file path that OkClickListener copies.
     */
    FileDialogSettings config;
    private ListView listView;
    Logger logger = LoggerFactory.getLogger(FilePickerDialog.class);
    /**
     * Parent of the shown folder. It is updated only when the shown folder is not the root, and it
     * is used by the back key and by the scroll restore.
     */
    String parentPath;
    String currentPath = "/";
    private List<String> paths;
    public static final String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Maps a folder path to its first visible row. An entry is written when entering a subfolder
     * and read when coming back up to that folder.
     */
    private final HashMap<String, Integer> scrollPositions = new HashMap<String, Integer>();
    FontPickListener callback;
    private Intent intent;


    public void setCallback(Intent intent, FontPickListener callback) {
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout customView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.file_dialog_main, null);
        listView = (ListView) customView.findViewById(android.R.id.list);
        //set on item click listener to override dismiss
        listView.setOnItemClickListener(new FileClickListener(this));

        config = new FileDialogSettings(intent);


        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity())
                .setTitle("Select file")
                .setView(customView)
                .setCancelable(false)
                .setOnKeyListener(new FolderBackKeyListener(this))
                .setPositiveButton(android.R.string.ok, new OkClickListener(this))
                .setNegativeButton(android.R.string.cancel, new FilePickerCancelListener(this));

        // Opens at the last used folder if it is still a directory, and otherwise at the root.
        File file = new File(config.lastPath);
        if (file.isDirectory() && file.exists()) navigateTo(config.lastPath); else navigateTo("/");

        return alertBuilder.create();
    }

    /**
     * Navigates to a directory.
     */
    final void navigateTo(String path) {
        //a shorter path means going up
        boolean up = path.length() < currentPath.length();

        //restore the scroll position saved for the parent folder
        Integer lastPos = scrollPositions.get(parentPath);
        // lastPos is read before loading, because loadDirectory replaces parentPath with the new
        // folder's parent.
        loadDirectory(path);
        // Only going up restores a position. Moving from /sdcard/fonts to /sdcard counts as up
        // because 7 is less than 13 characters.
        if (lastPos != null && up)
            listView.setSelection(lastPos);
    }


    /**
     * Builds the rows in this order: an SD card row at the root when storage is mounted, root and
     * parent rows elsewhere, then folders, then files. Folders and files each keep the sorted path
     * order.
     */
    private void loadDirectory(String dirPath) {
        this.currentPath = dirPath;

        paths = new ArrayList<String>();
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        File dir = new File(dirPath);
        File[] files = dir.listFiles(new FontFileFilter(this));

        // listFiles returns null when a folder cannot be listed. In that case the root is shown
        // instead, without the font filter, so its plain files also appear.
        if (files == null) {
            currentPath = "/";
            dir = new File(currentPath);
            files = dir.listFiles();
        }

        // sort the files according to the comparator and then add the items to the views.
        List<File> sortedDirs = new ArrayList<File>();
        List<File> sortedFiles = new ArrayList<File>();
        // Sorting happens before the split into folders and files, so both groups keep the
        // case-insensitive path order.
        Arrays.sort(files, new FileComparator(this));

        //In the root folder, offer the sd card
        if (currentPath.equals("/") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Each row's label and its path are added together, so row position i always matches
            // paths.get(i).
            this.addItem(list, sdCardPath + "(SD Card)", config.sdCardIcon);
            paths.add(sdCardPath);
        }

        //If not the root folder, give an option to go to root and go to the parent
        if (!currentPath.equals("/")) {
            this.addItem(list, "/ (Root folder)", config.upIcon);
            paths.add("/");
            this.addItem(list, "../ (Parent folder)", config.upIcon);
            // For /sdcard/fonts this row points to /sdcard, and that parent is also kept for the
            // back key.
            paths.add(dir.getParent());
            parentPath = dir.getParent();
        }


        // Folders and files are split so that all folders are listed before any file.
        for (File file: files) {
            if (file.isDirectory()) {
                sortedDirs.add(file);
            } else {
                sortedFiles.add(file);
            }
        }

        for (File file : sortedDirs) {
            paths.add(file.getPath());
            this.addItem(list, file.getName(), config.folderIcon);
        }

        for (File file : sortedFiles) {
            paths.add(file.getPath());
            this.addItem(list, file.getName(), config.fileIcon);
        }

        // Binds each row's "key" text and "image" icon id to the text and image views of the row
        // layout.
        SimpleAdapter fileList = new SimpleAdapter(getActivity(), list, R.layout.file_dialog_row, new String[]{"key", "image"}, new int[]{R.id.fdrowtext, R.id.fdrowimage});

        fileList.notifyDataSetChanged();

        listView.setAdapter(fileList);
    }

    private void addItem(ArrayList<HashMap<String, Object>> fileList, String fileName, int imageId) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("key", fileName);
        item.put("image", imageId);
        fileList.add(item);
    }

    /**
     * Event handler for item clicks.
     */
    protected void onFileClick(View view, int position, long id) {
        // The position indexes paths, which loadDirectory filled in row order.
        File sel = new File(paths.get(position));
        //Make sure the file exists
        if (!sel.exists()) {
            // A path that has disappeared since the listing only shows a message, and nothing else
            // changes.
            String errorMsg = sel.getName() + " does not exist.";
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();

        }
        else if (sel.isDirectory()) {
            if (sel.canRead()) {
                // The scroll position is stored under the folder being left, so navigateTo can
                // restore it when the user comes back up.
                this.scrollPositions.put(currentPath, listView.getFirstVisiblePosition()); //save the scroll position before navigating.
                this.navigateTo(paths.get(position));
            }
            else {
                String errorMsg = "[" + sel.getName() + "] " + getText(R.string.cant_read_folder);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }
        else {
            //if it's a file
            this.selectedFile = sel; //and save it!

            //Add a visual indicator that an item is "selected"
            view.setSelected(true);

            if (selectedFile != null)
                saveSelection(selectedFile.getPath());
        }
    }

    /**
     * The last file tapped, set only in onFileClick.
     */
    private File selectedFile;

    /**
     * Stores the selected file and its folder in the settings.
     */
    private void saveSelection(String selected) {
        // Stores the current folder as the next start folder and the file for OkClickListener to
        // copy. Tapping another file overwrites both.
        config.lastPath = currentPath;
        config.selectedPath = selected;

        logger.debug(selected);
    }
}
