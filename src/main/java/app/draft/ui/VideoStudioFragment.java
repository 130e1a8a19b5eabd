/*
 * Lists saved draft videos from DraftManager and lets the user play, rename or delete them.
 * onCreateView must run first, because it fills videos, emptyView, createButton and adapter, and
 * the dialog callbacks and onResume depend on them. handleMenuItem opens a rename or delete
 * dialog. The dialog's OK button calls renameVideoChecked or deleteVideo, which change the file on
 * disk, update the shared videos list at the given position and refresh the adapter. The create
 * button either requests storage permission or starts SelectedPhotoActivity.
 */
package app.draft.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.applovin.BannerAd;
import app.ads.applovin.InterstitialAd;
import app.contracts.Savable;
import app.model.VideoItem;
import app.ui.adapter.StudioVideoAdapter;
import app.util.AppUtils;
import app.util.DraftManager;
import app.util.PrefsManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.StringHelpers;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.PlayVideoActivity;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.SelectedPhotoActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoStudioFragment extends Fragment implements Savable, InterstitialAd.AdHelperListener
{
    /**
     * Directory of the file being renamed. handleMenuItem sets it before the rename dialog opens,
     * and the rename methods build the new path from it.
     */
    public String folderPath;
    public StudioVideoAdapter adapter;
    public RecyclerView recycler;
    public String logTag = VideoStudioFragment.class.getSimpleName();
    public LinearLayout emptyView;
    /**
     * Refers to the same list object DraftManager holds, so removals and renames made here also
     * change DraftManager's list.
     */
    public ArrayList<VideoItem> videos;
    public FrameLayout adContainer;
    public Button createButton;
    public int resultCode;

    public VideoStudioFragment()
    {
        // the registered callback does nothing with the returned result
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                });
        resultCode = 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_studio_, container,false);
        // Runs on every view creation and replaces the process-wide default handler; uncaught
        // exceptions are logged by thread name and message, then passed on to the system's handler.
        final Thread.UncaughtExceptionHandler systemHandler = AppUtils.systemHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e)
            {
                Log.e("EXCEPTION_IN_THREAD",thread.getName()+" : "+e.getMessage());
                if (systemHandler != null) {
                    systemHandler.uncaughtException(thread, e);
                }

            }
        });



        recycler = v.findViewById(R.id.recycler_studio);
        adContainer=v.findViewById(R.id.natLovLayout);



        // The banner is created only for users who have not purchased the app; otherwise
        // adContainer stays as inflated.
        if (!PrefsManager.getInstance(requireActivity()).isAppPurchased()) {
            new BannerAd(requireActivity(),adContainer,PrefsManager.getInstance(requireActivity()).getSplashNativeLov());
        }

        videos = DraftManager.getInstance(requireActivity()).videos;
        // If DraftManager has not loaded drafts yet, refreshDrafts fills them and the field is
        // read again; the size check further down expects a non-null list after that.
        if (videos ==null)
        {
            DraftManager.getInstance(requireActivity()).refreshDrafts();
            videos = DraftManager.getInstance(requireActivity()).videos;
        }
        emptyView = v.findViewById(R.id.emptyStudio);
        createButton = v.findViewById(R.id.create_new_button);
        createButton.setOnClickListener(v1 -> {
            // Only the write permission is checked. If it is denied, read and write are requested
            // with code 1212 and nothing else happens, so the user has to tap again after
            // granting.
            if (ContextCompat.checkSelfPermission(requireActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED)
            {
                ActivityCompat.requestPermissions(requireActivity(), new String[]
                        {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },1212);
            }
            else
            {
                // Disabled before the picker starts so repeated taps cannot launch it twice;
                // onResume makes it clickable again when the fragment returns.
                createButton.setClickable(false);
                Intent imagePickerActivity = new Intent(requireActivity().getApplicationContext(), SelectedPhotoActivity.class);
                Log.d(logTag, "onCreateView: empty");
                requireActivity().startActivity(imagePickerActivity);

            }

        });

        // The empty view shows only when there are no drafts; the empty list is still handed to
        // the adapter.
        if (videos.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }

        // The adapter shares the videos list, so changes made later through videos show up after
        // notifyDataSetChanged.
        adapter = new StudioVideoAdapter(videos,this);
        recycler.setAdapter(adapter);



        return v;
    }

    /**
     * The signature matches DialogInterface.OnClickListener, so it can serve as a dialog button
     * handler; which is ignored.
     */
    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();

    }
    public static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
    /**
     * Deletes the file at path. Only if the deletion succeeds does it remove index pos from
     * videos, update emptyView and refresh the adapter. A missing file or a failed delete only
     * shows a toast and leaves the list unchanged. pos must still be the index of path's entry, or
     * the wrong item is removed or IndexOutOfBoundsException is thrown.
     */
    public void deleteVideo(String path, int pos,DialogInterface dialog, int which)
    {
        File file = new File(path);
        if (file.exists())
        {
            if (file.delete())
            {
                AppUtils.showToast(requireActivity(), getString(R.string.deleted));
                // remove(int) removes by index, not by object.
                videos.remove(pos);
                if (videos.size() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyView.setVisibility(View.GONE);

                }
                // notifies the adapter's observers that the data set changed
                adapter.notifyDataSetChanged();
            }
            else
            {
                AppUtils.showToast(requireActivity(),getString(R.string.cannot_delete));
            }
        }
        else
        {
            AppUtils.showToast(requireActivity(),getString(R.string.file_doesnot_exist));

        }
    }
    @Override
    public void onClosed()
    {

    }
    /**
     * Runs the same steps as deleteVideo: the list changes only after the file is actually
     * deleted.
     */
    public void confirmDelete(String path, int pos, DialogInterface dialog, int which)
    {
        File file = new File(path);
        if (file.exists())
        {
            if (file.delete())
            {
                AppUtils.showToast(requireActivity(), getString(R.string.deleted));
                videos.remove(pos);
                if (videos.size() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyView.setVisibility(View.GONE);

                }
                adapter.notifyDataSetChanged();
            }
            else
            {
                AppUtils.showToast(requireActivity(),getString(R.string.cannot_delete));
            }
        }
        else
        {
            AppUtils.showToast(requireActivity(),getString(R.string.file_doesnot_exist));

        }
    }

    /**
     * Renames oldFile inside folderPath to the trimmed input plus ".mp4", adding a numeric suffix
     * until the name is free. For example, if "clip.mp4" and "clip(1).mp4" already exist, counter
     * goes 1, 2 and the file becomes "clip(2).mp4". Blank input only shows a toast.
     */
    public void renameVideo(EditText input, File oldFile,int pos, DialogInterface dialog, int which)
    {
        String newName = input.getText().toString().trim();
        if (newName.isEmpty())
        {
            AppUtils.showToast(requireActivity(), getString(R.string.empty_string_name));
        }
        else
        {
            newName =StringHelpers.concat(newName, ".mp4");
            Log.d(logTag, "onClick: " + newName);
            File newFile = new File(folderPath, newName);

            int counter = 0;
            while (newFile.exists())
            {
                counter++;

                // The suffix is built from the trimmed text again, not from newName, because
                // newName already ends in ".mp4".
                String fileNewName = input.getText().toString().trim();
                fileNewName = fileNewName + "(" + counter + ").mp4";
                newFile = new File(folderPath, fileNewName);
            }
            // renameTo reports failure by returning false rather than throwing. The list entry's
            // path and name change only on success, but the adapter is refreshed in both cases.
            if (oldFile.renameTo(newFile))
            {
                AppUtils.showToast(requireActivity(), getString(R.string.successfully_rename));
                // Assumes pos still indexes the renamed item in videos.
                videos.get(pos).path = newFile.getPath();
                videos.get(pos).name = newFile.getName();
            }
            else
            {
                AppUtils.showToast(requireActivity(),getString(R.string.cannot_rename));
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the same rename as renameVideo, but validates the input first. Empty raw text sets an
     * error on the field. Whitespace-only text passes that first check, trims to empty and shows
     * the toast instead. Any of the listed characters rejects the name before the file system is
     * touched.
     */
    public void renameVideoChecked(EditText input, File oldFile, int pos, DialogInterface dialog, int which)
    {
        String newName = input.getText().toString().trim();

        if (TextUtils.isEmpty(input.getText().toString()))
        {
            input.setError(getString(R.string.input_a_valid_name));
        }
        else
        {
            if (newName.isEmpty())
            {
                AppUtils.showToast(requireActivity(), getString(R.string.empty_string_name));
            }
            else
            {
                // Because "(" and ")" are rejected, a typed name can never already look like the
                // "(n)" suffix the loop below adds.
                if (StringHelpers.containsText(input, ".") || StringHelpers.containsText(input, "/") || StringHelpers.containsText(input, ",") || StringHelpers.containsText(input, ">") || StringHelpers.containsText(input, "<") ||
                        StringHelpers.containsText(input, "$") || StringHelpers.containsText(input, "#") || StringHelpers.containsText(input, "*") || StringHelpers.containsText(input, "-") ||
                        StringHelpers.containsText(input, "+") || StringHelpers.containsText(input, "@") || StringHelpers.containsText(input, "!") || StringHelpers.containsText(input, "\"") ||
                        StringHelpers.containsText(input, "\\") || StringHelpers.containsText(input, "^") || StringHelpers.containsText(input, "(") || StringHelpers.containsText(input, ")") ||
                        StringHelpers.containsText(input, "`") || StringHelpers.containsText(input, "~") || StringHelpers.containsText(input, "}") || StringHelpers.containsText(input, "{") ||
                        StringHelpers.containsText(input, "'")) {
                    input.setError(getString(R.string.not_supp_special));
                } else {

                    newName =StringHelpers.concat(newName, ".mp4");
                    Log.d(logTag, "onClick: " + newName);
                    File newFile = new File(folderPath, newName);

                    // Same collision loop as renameVideo: "name.mp4", then "name(1).mp4",
                    // "name(2).mp4" and so on, until no file of that name exists.
                    int counter = 0;
                    while (newFile.exists())
                    {
                        counter++;

                        String fileNewName = input.getText().toString().trim();
                        fileNewName = fileNewName + "(" + counter + ").mp4";
                        newFile = new File(folderPath, fileNewName);
                    }
                    if (oldFile.renameTo(newFile))
                    {
                        AppUtils.showToast(requireActivity(), getString(R.string.successfully_rename));
                        videos.get(pos).path = newFile.getPath();
                        videos.get(pos).name = newFile.getName();
                    }
                    else
                    {
                        AppUtils.showToast(requireActivity(),getString(R.string.cannot_rename));
                    }

                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    public void playVideo(int pos,String path)
    {
        // The file is passed as a file Uri under the "VIDEO" extra, which PlayVideoActivity has to
        // read under that same key.
        Intent playbackIntent = new Intent(requireActivity(), PlayVideoActivity.class);
        playbackIntent.putExtra("VIDEO", Uri.fromFile(new File(path)));
        startActivity(playbackIntent);
    }

    @Override
    public void onDestroy()
    {
        Log.d(logTag, "onDestroy:");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(logTag, "onResume: ");
        // Re-enables the button that was disabled before the photo picker started; createButton is
        // only assigned in onCreateView, so this needs the view to exist.
        createButton.setClickable(true);
    }

    /**
     * Handles the per-item menu for the video at path and pos. Returns true when item_one (rename)
     * or item_three (delete) was handled, and false for any other item so the caller can pass it
     * on.
     */
    public boolean handleMenuItem(String path, int pos, MenuItem item)
    {
        final int MENU_ONE = R.id.item_one;
        final int MENU_THREE = R.id.item_three;


            switch (item.getItemId())
            {
                case MENU_ONE:
                    AlertDialog.Builder renameBuilder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme);
                    renameBuilder.setTitle(getString(R.string.rename));

                    final EditText input = new EditText(requireActivity());
                    renameBuilder.setView(input);

                    File oldFile = new File(path);
                    String filenameWithExtension = oldFile.getName();
                    // The dot is escaped because split takes a regex. nameParts[0] is the text
                    // before the first dot, so "my.clip.mp4" prefills "my".
                    String[] nameParts = filenameWithExtension.split("\\.");
                    Log.d(logTag, "OnClickOptionMenu: " + nameParts[0]);

                    Log.d(logTag, "OnClickOptionMenu: " + filenameWithExtension);
                    input.setText(nameParts[0]);
                    folderPath = oldFile.getPath();
                    // Keeps everything before the last '/', so "/a/b/clip.mp4" becomes "/a/b". A
                    // path without '/' gives lastIndexOf -1, and substring throws.
                    folderPath = folderPath.substring(0, folderPath.lastIndexOf('/'));
                    Log.d(logTag, "OnClickOptionMenu:path " + folderPath);
                    // The lambda captures oldFile and pos as they were when the menu was opened,
                    // not when OK is pressed.
                    renameBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> renameVideoChecked(input,oldFile,pos,dialog,which));
                    renameBuilder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());


                    renameBuilder.create().show();
                    return true;
                case MENU_THREE:
                    AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(requireActivity(),R.style.AlertDialogTheme);
                    deleteBuilder.setTitle(getString(R.string.delet_entry));
                    deleteBuilder.setMessage(getString(R.string.are_you_sure_want_to_delete));
                    // The file is deleted only when the user presses OK; Cancel just cancels the
                    // dialog.
                    deleteBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> deleteVideo(path, pos,dialog,which));
                    deleteBuilder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog,which));

                    deleteBuilder.show();

                    // Runs right after show() without waiting for the user's choice; the list
                    // itself changes later, inside deleteVideo.
                    adapter.notifyDataSetChanged();
                    return true;
                default:
                    return false;
            }

    }
}
