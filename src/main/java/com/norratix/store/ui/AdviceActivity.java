/*
 * Collects a feedback message and a contact email, checks both, and posts them to the feedback URL
 * together with a block of device details. submitFeedback is the only path to the network: the
 * submit button triggers it, it shows a waiting dialog, and AdviceResponseCallback receives the
 * reply. updateDownloadNotification turns a result code into a success or failure dialog, and the
 * dialog's OK listener receives the same code.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.AppContext;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.utils.StoreUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AdviceActivity extends DownloadNotificationActivity
    implements android.view.View.OnClickListener
{

    EditText messageInput;
    private EditText emailInput;
    private Button submitButton;
    private List items;
    private final String sessionId = AppUrls.getFeedbackUrl();
    private List entries;
    AlertDialog progressDialog;

    public AdviceActivity()
    {
        entries = new ArrayList();
    }

    /**
     * Code 0 selects the sent title and message; any other value selects the failed pair, so 1 and
     * -1 both show the failure texts. The code is also passed to AdviceDialogClickListener so the
     * OK press can act on it.
     */
    void updateDownloadNotification(int i)
    {
        String s = i == 0 ? getString(R.string.advice_sent_title) : getString(R.string.advice_failed_title);
        String s1 = i == 0 ? getString(R.string.advice_sent_message) : getString(R.string.advice_failed_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(s);
        builder.setMessage(s1);
        builder.setPositiveButton(R.string.ok, new AdviceDialogClickListener(this, i));
        builder.create().show();
    }

    public static boolean isValidEmail(String s)
    {
        return Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(s).find();
    }

    private void registerNetworkReceiver()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title_advice));
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    /**
     * Only the submit button gets a click listener; the two inputs are read later, when the user
     * submits.
     */
    private void initViews()
    {
        messageInput = (EditText)findViewById(R.id.advice_message);
        submitButton = (Button)findViewById(R.id.advice_submit);
        emailInput = (EditText)findViewById(R.id.advice_email);
        submitButton.setOnClickListener(this);
    }

    /**
     * Inflates the shared waiting layout with the sending text and keeps the shown dialog in
     * progressDialog; this method never dismisses it.
     */
    private void showProgressDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wait, null);
        ((TextView)view.findViewById(R.id.loading_text)).setText(R.string.advice_sending);
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.show();
    }

    private void submitFeedback()
    {
        try
        {
            // The message is trimmed first, so input of only spaces counts as empty and just shows
            // a toast.
            String s = messageInput.getText().toString().trim();
            if (s.length() == 0)
            {
                Toast.makeText(this, getString(R.string.advice_empty), 0).show();
            } else
            {
                String s1 = emailInput.getText().toString().trim();
                // An address that fails isValidEmail stops the send with a toast; nothing is
                // posted and no dialog appears.
                if (isValidEmail(s1))
                {
                    // The category name is URL-encoded as UTF-8 before it goes into the map. This
                    // is the only call that can throw the caught UnsupportedEncodingException, and
                    // it runs before showProgressDialog, so a failure leaves no dialog open.
                    String s5 = URLEncoder.encode("\u5176\u4ED6", "UTF-8");
                    // A null unique id becomes an empty string, so the uniqueid entry is never
                    // null.
                    String s2 = StoreUtils.getOrCreateUniqueId(this) == null ? "" : StoreUtils.getOrCreateUniqueId(this);
                    String s3 = AppUrls.getFeedbackUrl();
                    showProgressDialog();
                    String s4 = AppContext.getInstance().getResources().getConfiguration().locale.getLanguage();
                    Date date = new Date();
                    String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(date);
                    PackageInfo packageinfo = AppContext.getInstance().getPackageInfo();
                    // Device details sent along with the feedback
                    StringBuffer stringbuffer = new StringBuffer();
                    // Writes one line per field, each ending in a newline, with a blank line after
                    // the last. For versionName "2.1" and versionCode 21 the first line reads "Apk
                    // Ver : 2.1(21)".
                    stringbuffer.append((new StringBuilder()).append("Apk Ver : ").append(packageinfo.versionName).append("(").append(packageinfo.versionCode).append(")\n").toString()).append((new StringBuilder()).append("Android : ").append(Build.VERSION.RELEASE).append("(").append(Build.VERSION.SDK_INT).append(")\n").toString()).append((new StringBuilder()).append("Model : ").append(Build.MODEL).append("\n").toString()).append((new StringBuilder()).append("Brand : ").append(Build.BRAND).append("\n").toString()).append((new StringBuilder()).append("Time : ").append(time).append("\n").toString()).append((new StringBuilder()).append("Language : ").append(s4).append("\n\n").toString());
                    HashMap hashmap = new HashMap();
                    hashmap.put("uniqueid", s2);
                    hashmap.put("categoryname", s5);
                    hashmap.put("categoryid", String.valueOf(11));
                    hashmap.put("email", s1);
                    hashmap.put("message", s);
                    hashmap.put("device", stringbuffer.toString());
                    hashmap.put("name", "");
                    // Posts the map to the feedback URL with the tag "feedback"; the result comes
                    // back through AdviceResponseCallback.
                    ApiRequests.postRequest(s3, hashmap, "feedback", new AdviceResponseCallback(this));
                } else
                {
                    Toast.makeText(this, getString(R.string.advice_send_failed), 0).show();
                }
            }
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
        }
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.advice_submit: 
            submitFeedback();
            break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_advice);
        registerNetworkReceiver();
        initViews();
        items = new ArrayList();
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
}
