package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions as soon as it is made. When all are held (or once the user grants
 * them) the callbacks hear onPermissionsGranted; otherwise the reason given is shown and they hear
 * onPermissionsDenied. The answer comes back through a fragment without a view added to the
 * activity.
 */
public class RxPermissionsUtlis {

    private static final String TAG = "RxPermissionsUtlis";

    public interface PermissionCallbacks {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    public RxPermissionsUtlis(Activity activity, String reason, PermissionCallbacks callbacks, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callbacks.onPermissionsGranted();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            denied(activity, reason, callbacks);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.reason = reason;
        fragment.callbacks = callbacks;
        fragment.permissions = missing.toArray(new String[0]);
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static void denied(Activity activity, String reason, PermissionCallbacks callbacks) {
        if (!TextUtils.isEmpty(reason)) {
            ToastUtil.showLong(activity, reason);
        }
        callbacks.onPermissionsDenied();
    }

    /** Requests the permissions when added and removes itself once answered. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST = 42;
        String reason;
        PermissionCallbacks callbacks;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // re-created without its request: nothing to answer
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            if (requestCode != REQUEST || callbacks == null) {
                return;
            }
            boolean all = results.length > 0;
            for (int r : results) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                callbacks.onPermissionsGranted();
            } else {
                denied(requireActivity(), reason, callbacks);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
