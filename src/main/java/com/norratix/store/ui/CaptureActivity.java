/*
 * Runs a camera barcode scan screen. onResume creates a CameraManager and opens the camera once
 * the preview surface exists, either right away or from surfaceCreated; a CaptureHandler is then
 * built for decoding. onPause quits the handler and closes the beep manager, the light manager and
 * the camera. handleDecode offers decoded text to SchemeHandler first, and otherwise shows it in a
 * dialog that offers to open it.
 */
package com.norratix.store.ui;

import android.view.View;
import com.norratix.store.R;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.norratix.store.utils.SchemeHandler;
import com.norratix.store.utils.camera.ViewfinderView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public final class CaptureActivity extends DownloadNotificationActivity
    implements SurfaceHolder.Callback
{

    com.norratix.store.utils.camera.CameraManager cameraManager;
    private com.norratix.store.utils.camera.CaptureHandler captureHandler;
    /**
     * Holds a result that is waiting for a handler: storeResult keeps it while captureHandler is
     * null and forwards it once a handler exists.
     */
    private com.google.zxing.Result decodeResult;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
     * camera directly or must wait for the surface callback.
     */
    private boolean hasSurface;
    private com.norratix.store.utils.camera.InactivityTimer inactivityTimer;
    private com.norratix.store.utils.camera.BeepManager beepManager;
    private com.norratix.store.utils.camera.AmbientLightManager ambientLightManager;
    SchemeHandler historyManager;
    Button actionButton;
    private ViewfinderView viewfinderView;
    private Collection decodeFormats;
    private Map decodeHints;
    private String characterSet;
    boolean paused;

    public CaptureActivity()
    {
        paused = false;
    }

    /**
     * With no handler, the result is only kept. With a handler, a new non-null result replaces the
     * kept one, any kept result is sent as a decode_succeeded message, and the slot is cleared, so
     * each result is delivered at most once. The bitmap argument is not used.
     */
    private void storeResult(Bitmap bitmap, com.google.zxing.Result m1)
    {
        if (captureHandler == null)
        {
            decodeResult = m1;
        } else
        {
            if (m1 != null)
            {
                decodeResult = m1;
            }
            if (decodeResult != null)
            {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, decodeResult);
                captureHandler.sendMessage(message);
            }
            decodeResult = null;
        }
    }

    private void initCamera(SurfaceHolder surfaceholder)
    {
        // Does nothing without a holder or when the camera is already open, so repeated surface
        // callbacks do not reopen it. The handler is built only after openDriver succeeds, and
        // storeResult(null, null) then sends on any result kept while no handler existed. An
        // IOException or RuntimeException shows the error dialog instead.
        if (surfaceholder != null && !cameraManager.isOpen())
        {
            try
            {
                cameraManager.openDriver(surfaceholder);
                if (captureHandler == null)
                {
                    captureHandler = new com.norratix.store.utils.camera.CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                }
                storeResult(null, null);
            }
            catch (IOException | RuntimeException exception)
            {
                showErrorDialog();
            }
        }
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title_scan));
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    private void showErrorDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.scan_failed));
        builder.setMessage((new StringBuilder()).append(getString(R.string.scan_failed)).append("\uFF01").toString());
        builder.setPositiveButton("OK", new com.norratix.store.utils.camera.OpenErrorDialogListener(this));
        builder.setOnCancelListener(new com.norratix.store.utils.camera.OpenErrorDialogListener(this));
        builder.show();
    }

    private void showViewfinder()
    {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    public void handleDecode(com.google.zxing.Result m1, Bitmap bitmap, float f)
    {
        beepManager.playBeepSoundAndVibrate();
        inactivityTimer.cancel();
        String s = m1.getText();
        // A null or empty text is replaced with "no data" before it is offered to the handler or
        // shown to the user.
        if (s == null || "".equals(s))
        {
            s = "no data";
        }
        // If SchemeHandler.handleUrl accepts the text, its dialog is shown and the activity
        // finishes. Otherwise a dialog shows the result with an open button that receives the text
        // and a cancel button handled by FinishDialogListener.
        if (historyManager.handleUrl(s))
        {
            historyManager.showDialog();
            finish();
        } else
        {
            (new AlertDialog.Builder(this)).setMessage((new StringBuilder()).append(getString(R.string.scan_result)).append("\uFF1A").append(s).toString()).setPositiveButton(R.string.scan_open, new OpenUrlDialogListener(this, s)).setNegativeButton(R.string.scan_cancel, new FinishDialogListener(this)).show();
        }
    }

    /**
     * Returns the viewfinder view, which stays null until onResume has looked it up.
     */
    public ViewfinderView registerNetworkReceiver()
    {
        return viewfinderView;
    }

    public Handler getHandler()
    {
        return captureHandler;
    }

    public com.norratix.store.utils.camera.CameraManager getCameraManager()
    {
        return cameraManager;
    }

    public void drawViewfinder()
    {
        viewfinderView.drawViewfinder();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Keep the screen on while scanning
        getWindow().addFlags(128);
        setContentView(R.layout.activity_capture);
        setupToolbar();
        actionButton = (Button)findViewById(R.id.capture_action);
        actionButton.setOnClickListener(new FlashToggleListener(this));
        // The surface counts as absent until surfaceCreated reports it.
        hasSurface = false;
        beepManager = new com.norratix.store.utils.camera.BeepManager(this);
        inactivityTimer = new com.norratix.store.utils.camera.InactivityTimer(this);
        ambientLightManager = new com.norratix.store.utils.camera.AmbientLightManager(this);
        historyManager = new SchemeHandler(this);
    }

    protected void onDestroy()
    {
        beepManager.destroy();
        viewfinderView.recycle();
        super.onDestroy();
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag;
        switch (i)
        {
        default:
            flag = super.onKeyDown(i, keyevent);
            break;

        // Consume the camera key
        case 27: 
            flag = true;
            break;
        }
        return flag;
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
        case 16908332: 
            finish();
            break;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    /**
     * Quits and drops the handler before the camera driver closes, so decoding stops before the
     * camera goes away. If no surface was reported, the holder callback added in onResume is
     * removed, so surface events no longer reach this paused activity.
     */
    protected void onPause()
    {
        if (captureHandler != null)
        {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        beepManager.close();
        ambientLightManager.stop();
        cameraManager.closeDriver();
        if (!hasSurface)
        {
            ((SurfaceView)findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
        // A new CameraManager is created on every resume, and the viewfinder is pointed at it
        // before the camera opens.
        cameraManager = new com.norratix.store.utils.camera.CameraManager(getApplication());
        viewfinderView = (ViewfinderView)findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        captureHandler = null;
        showViewfinder();
        SurfaceView surfaceview = (SurfaceView)findViewById(R.id.preview_view);
        SurfaceHolder surfaceholder = surfaceview.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise the activity
        // registers for holder callbacks and surfaceCreated opens it.
        if (hasSurface)
        {
            initCamera(surfaceholder);
        } else
        {
            surfaceholder.addCallback(this);
            surfaceholder.setType(3);
        }
        surfaceview.setOnClickListener(new ScanRestartListener(this));
        inactivityTimer.start();
        ambientLightManager.start(cameraManager);
        beepManager.updatePrefs();
        decodeFormats = null;
        characterSet = null;
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
    }

    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        // The hasSurface check turns a repeated callback into a no-op. The flag is set before
        // initCamera runs, so it stays true even if opening the camera fails.
        if (!hasSurface)
        {
            hasSurface = true;
            initCamera(surfaceholder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        hasSurface = false;
    }
}
