// Replacement written for this project: stands in for the EasyPhotos library's album builder.
// start() opens the platform's image picker from a headless fragment, which receives the result,
// copies each picked image to a file in the app's cache and calls the SelectCallback.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumBuilder {

    private static final String TAG = "com.huantansheng.easyphotos.AlbumBuilder";
    private static final int REQUEST_CODE = 0x3A1B;

    private final Activity activity;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private int cameraLocation;
    private int count = 1;
    private boolean puzzleMenu;
    private boolean cleanMenu;

    public AlbumBuilder(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    /** Authority of the app's FileProvider, through which the camera writes its picture. */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** Kept for the callers: the platform picker places the camera itself. */
    public AlbumBuilder setCameraLocation(int cameraLocation) {
        this.cameraLocation = cameraLocation;
        return this;
    }

    /** Most images that may be picked. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Kept for the callers: the platform picker has no puzzle menu. */
    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        this.puzzleMenu = puzzleMenu;
        return this;
    }

    /** Kept for the callers: the platform picker has no clean menu. */
    public AlbumBuilder setCleanMenu(boolean cleanMenu) {
        this.cleanMenu = cleanMenu;
        return this;
    }

    public void start(SelectCallback callback) {
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        fragment.count = count;
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        if (showCamera && fileProviderAuthority != null) {
            Intent camera = cameraIntent(fragment);
            if (camera != null) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
            }
        }
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** A camera intent writing to a new cache file, or null when the app has no such FileProvider. */
    private Intent cameraIntent(ResultFragment fragment) {
        File file = new File(outputDir(activity), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, fileProviderAuthority, file);
        } catch (RuntimeException e) {
            return null;
        }
        fragment.cameraFile = file;
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return camera;
    }

    static File outputDir(Context context) {
        File dir = new File(context.getCacheDir(), "easyphotos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Receives the picker's result and hands the picked images to the callback. */
    public static class ResultFragment extends Fragment {

        SelectCallback callback;
        int count = 1;
        File cameraFile;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (resultCode != Activity.RESULT_OK || callback == null || activity == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            ArrayList<Photo> photos = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
                photos.add(new Photo(cameraFile.getAbsolutePath()));
                paths.add(cameraFile.getAbsolutePath());
            }
            for (Uri uri : uris) {
                // Images picked beyond the count are silently dropped here, after the picker
                // returns. The EasyPhotos album itself stops the user from selecting more than the
                // count.
                if (photos.size() >= count) {
                    break;
                }
                String path = toFile(activity, uri);
                if (path != null) {
                    photos.add(new Photo(path));
                    paths.add(path);
                }
            }
            // The third argument is always false in this stub. In EasyPhotos it reports whether
            // the user chose the original-image option.
            callback.onResult(photos, paths, false);
        }

        /** A file path for the picked image: its own for a file uri, else a copy in the cache. */
        private static String toFile(Context context, Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            String type = context.getContentResolver().getType(uri);
            String ext = "image/png".equals(type) ? ".png" : "image/gif".equals(type) ? ".gif" : ".jpg";
            File file = new File(outputDir(context), "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ext);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (IOException | SecurityException e) {
                return null;
            }
            return file.getAbsolutePath();
        }
    }
}
