/*
 * Runtime permission requests with the result sent to a PermissionsResultAction. When every
 * permission is already granted, onGranted runs at once; otherwise only the missing permissions
 * are requested. For a FragmentActivity or a Fragment, a headless RequestFragment is attached and
 * makes the request itself, so the result arrives at that fragment, which calls back once and
 * removes itself. A plain Activity gets a direct ActivityCompat request, whose result goes to that
 * activity's own onRequestPermissionsResult.
 */
package com.rennetec.common.util.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接 onGranted；否则向系统申请，
 * 结果由挂在界面上的无界面 Fragment 收到后回调 PermissionsResultAction，
 * 调用方不用转发 onRequestPermissionsResult。
 */
public class PermissionsManager {
    private static final String FRAGMENT_TAG = "PermissionsManager";
    /**
     * Checked in the fragment's callback, so results for other request codes are ignored.
     */
    private static final int REQUEST_CODE = 0x5e;
    private static PermissionsManager instance;

    /**
     * Lazily created shared instance; synchronized so concurrent first calls create one.
     */
    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        String[] missing = getMissing(activity, permissions);
        if (missing.length == 0) {
            // Runs synchronously on the caller's thread, before this method returns.
            action.onGranted();
        } else if (activity instanceof FragmentActivity) {
            request(((FragmentActivity) activity).getSupportFragmentManager(), missing, action);
        } else {
            // The action is not held anywhere on this path.
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        // requireActivity throws if the fragment is not attached.
        String[] missing = getMissing(fragment.requireActivity(), permissions);
        if (missing.length == 0) {
            action.onGranted();
        } else {
            // The child manager ties the helper fragment to this fragment's lifecycle.
            request(fragment.getChildFragmentManager(), missing, action);
        }
    }

    private String[] getMissing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private void request(FragmentManager fragmentManager, String[] permissions, PermissionsResultAction action) {
        RequestFragment fragment = new RequestFragment();
        fragment.action = action;
        // Retained so the fragment and its action field survive a configuration change while the
        // system dialog is showing.
        fragment.setRetainInstance(true);
        // commitNow attaches the fragment at once; requesting from an unattached fragment throws.
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * 只用来接收一次申请结果，收到后回调并把自己移除。
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set once by request and cleared when the first result arrives.
         */
        PermissionsResultAction action;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // 申请被打断时系统给空数组，不算结果
            if (requestCode != REQUEST_CODE || action == null || permissions.length == 0) {
                return;
            }
            String denied = null;
            for (int i = 0; i < permissions.length; i++) {
                // A result array shorter than the permission list counts the unanswered permission
                // as denied; only the first denied one is reported.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                    break;
                }
            }
            // Cleared before calling back, so a repeated result delivery stops at the null check
            // above.
            PermissionsResultAction result = action;
            action = null;
            // The manager is null once the fragment is detached, and then there is nothing to
            // remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (denied == null) {
                result.onGranted();
            } else {
                result.onDenied(denied);
            }
        }
    }
}
