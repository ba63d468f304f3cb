/*
 * Binds to a PlatformService in a fixed external package and turns its answers into a yes/no
 * callback and a few string getters. start registers the connection. Once connected, the binder
 * proxy is stored under this object's lock, and verify reports whether getSeries returned a
 * non-empty value. The getters read the stored proxy and fall back to null, or "" for
 * certification, when it is unbound or a remote call fails. release unbinds and clears both
 * fields. The static showDialog posts a non-cancelable alert that opens an activity in that
 * package before running a caller action.
 */
package com.welsara.engine.platsign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

public class PlatSignatureWrapper {
    private static final String TAG = "PlatSignatureWrapper";
    private Context mContext;
    /**
     * Null until onServiceConnected, and again after a disconnect or release; it is written under
     * the lock on this and read without it by the getters.
     */
    private IPlatformService mPlatformService;
    private ServiceConnection mJhtServiceConnection;

    public PlatSignatureWrapper(Context context) {
        mContext = context;
    }

    /**
     * Each call replaces mJhtServiceConnection with a new connection, and release unbinds only the
     * latest one.
     */
    public void start(OnVerify callBack) {
        mJhtServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (PlatSignatureWrapper.this) {
                    mPlatformService = IPlatformService.Stub.asInterface(service);
                }
                // This runs after each connect, so onError can be delivered again if the service
                // reconnects.
                verify(callBack);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (PlatSignatureWrapper.this) {
                    mPlatformService = null;
                }
            }
        };
        Intent intent = new Intent();
        intent.setClassName("com.garsavel.launcher", "com.welsara.engine.platsign.PlatformService");
        boolean isBind = mContext.bindService(intent, mJhtServiceConnection, Context.BIND_AUTO_CREATE);
        // When bindService returns false, no connection callback follows, so the failure is
        // reported here as onError(false).
        if (!isBind) {
            callBack.onError(false);
        }
    }

    /**
     * Unbinds while a connection is registered, connected or not, so a second call does nothing.
     * An IllegalArgumentException from unbinding is logged and ignored.
     */
    public void release() {
        synchronized (this) {
            if (mJhtServiceConnection != null) {
                try {
                    mContext.unbindService(mJhtServiceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                mJhtServiceConnection = null;
                // With the proxy cleared, later getter calls return their fallback values.
                mPlatformService = null;
            }
        }
    }

    private static void showDialog(final Activity context, String title, String text, String nbtnName, final Runnable action, int ifDelay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(text);
        builder.setTitle(title);
        builder.setPositiveButton(nbtnName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.garsavel.launcher", "com.garsavel.engine.platsign.MainActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The action runs whether or not the activity started, because a failed start is
                // only printed.
                action.run();
            }
        });

        AlertDialog dialog = builder.create();
        // With both cancel paths turned off, the positive button is the only way to dismiss the
        // dialog.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public static void showDialog(final Activity context, String titleEx, String textEx, String nbtnNameEx, final Runnable action) {
        final String title = titleEx;
        final String text = textEx;
        final String nbtnName = nbtnNameEx;
        // The dialog is built and shown on the activity's UI thread, so this overload may be
        // called from any thread, such as a binder callback.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(context, title, text, nbtnName, action, 0);
            }
        });
    }

    public interface OnVerify {
        void onError(boolean enable);
    }

    /**
     * Maps the service's series to the callback: a non-empty value gives onError(true), while an
     * empty value, a null value or a RemoteException gives onError(false). A null callback skips
     * the remote call.
     */
    private void verify(OnVerify verify) {
        if (verify == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(mPlatformService.getSeries())) {
                verify.onError(false);
            } else {
                verify.onError(true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            verify.onError(false);
        }
    }

    public String getCustomIsbn() {
        // Reading the field once into a local means a disconnect between the null check and the
        // call cannot null the reference being used.
        IPlatformService service = mPlatformService;
        if (service != null) {
            try {
                return service.getCustomIsbn();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*硬件ID*/
    public String getFlashID() {
        IPlatformService service = mPlatformService;
        if (service != null) {
            try {
                return service.getFlashID();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*项目号*/
    public String getSeries() {
        IPlatformService service = mPlatformService;
        if (service != null) {
            try {
                return service.getSeries();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*厂商备案*/
    public String getCertification() {
        IPlatformService service = mPlatformService;
        if (service != null) {
            try {
                return service.getCertification();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Unlike the other getters, this one falls back to an empty string rather than null.
        return "";
    }
}
