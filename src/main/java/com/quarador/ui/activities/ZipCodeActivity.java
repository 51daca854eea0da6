/*
 * Asks the user to confirm or enter a home zip code, then sends it to the server against the
 * stored device id. The zip comes from the "PINCODE" extra, or else from PREF_PINCODE. With a zip
 * the user gets a yes/no question; without one the entry form is shown directly. Yes and Submit
 * each store the zip locally, show progress and call updateZipToServer. On success that call
 * resets the legislator cache and the selected house member. Whatever the outcome, it continues to
 * InterestActivity or MainActivity through startNextActivity.
 */
package com.quarador.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.request.UpdateZipRequest;
import com.quarador.api.response.BaseResponse;
import com.quarador.models.apiModels.DeviceModel;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;
import com.quarador.utils.SharedPreferenceManager;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ZipCodeActivity extends BaseActivity {

    @Bind(R.id.close_icon)
    ImageView mCloseBtn;
    @Bind(R.id.zip_question_text)
    TextView mZipcodeText;
    @Bind(R.id.zip_edittext)
    EditText mZipcodeEditText;
    @Bind(R.id.yes_button)
    Button mYesButton;
    @Bind(R.id.no_button)
    Button mNoButton;
    @Bind(R.id.submit_button)
    Button mSubmitButton;
    @Bind(R.id.button_layout)
    LinearLayout mButtonLayout;
    @Bind(R.id.zip_submit_layout)
    LinearLayout mZipcodeSubmitLayout;
    private String mZipCode = null;
    /**
     * The one %s is filled with the zip and the result is rendered by Html.fromHtml. For example
     * "12345" gives "Is 12345 your home zip code?" with the number in its own colour.
     */
    private String mZipCodeQuestionText = "<font color=#003659>Is </font><font color=#AD2623>%s " +
            "</font><font color=#003659>your home zip code?</font>";
    /**
     * Set from the "SHOW_CLOSE" extra. When it is false the close icon keeps the visibility from
     * the layout.
     */
    private boolean showClose = false;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zipcode);
        // Binding has to come before setZipCodeListener and every view access below, because the
        // bound fields are null until then.
        ButterKnife.bind(this);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        setZipCodeListener();
        if (bundle != null) {
            mZipCode = bundle.getString("PINCODE", null);
            showClose = bundle.getBoolean("SHOW_CLOSE", false);
        }

        if (showClose)
            mCloseBtn.setVisibility(View.VISIBLE);

        // An intent extra takes priority, and the stored preference is only a fallback. With
        // neither one present, the yes/no branch below is skipped.
        if (mZipCode == null) {
            mZipCode = (String) SharedPreferenceManager.
                    getPreferences("PREF_PINCODE", String.class, this);
        }

            if (mZipCode != null) {
                mZipcodeText.setText(Html.fromHtml(String.format(mZipCodeQuestionText,mZipCode)));
            } else {
                mZipcodeText.setVisibility(View.GONE);
                mButtonLayout.setVisibility(View.GONE);
                mZipcodeSubmitLayout.setVisibility(View.VISIBLE);
            }
    }

    @OnClick(R.id.yes_button)
    public void onYesButtonClicked() {
        // An empty or null zip makes Yes do nothing.
        if (!TextUtils.isEmpty(mZipCode)) {
            Long deviceId = (Long) SharedPreferenceManager.getPreferences("PREF_DEVICE_ID",
                    Long.class, this);
            // The id goes into the request path and body, so a missing or negative id skips the
            // server. The user is sent on with a toast, and PREF_PINCODE is not updated.
            if (deviceId != null && deviceId >= 0) {
                mYesButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSecondary));
                Helper.showProgress(mProgressDialog);
                // The zip is saved before the request, so it stays stored even if the server call
                // fails.
                SharedPreferenceManager.setPreferences("PREF_PINCODE", mZipCode, this);
                updateZipToServer(mZipCode);
            } else {
                startNextActivity();
                Helper.showToast(this, getString(R.string.device_not_registered_text));
            }
        }
    }

    @OnClick(R.id.close_icon)
    public void onClosedClicked() {
        finish();
    }

    @OnClick(R.id.no_button)
    public void onNoButtonClicked() {
        // The question and the yes/no buttons stay visible; the entry layout is only revealed
        // underneath them.
        mNoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSecondary));
        mZipcodeSubmitLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.submit_button)
    public void onSubmitClicked() {
        if (!TextUtils.isEmpty(mZipcodeEditText.getText().toString())) {
            // The length counts every character, including the dash the watcher inserts, so "1234"
            // gets the error and "12345" or "12345-6789" pass. No upper limit is checked here.
            if (mZipcodeEditText.getText().toString().length() >= 5) {
                Helper.showProgress(mProgressDialog);
                SharedPreferenceManager.setPreferences("PREF_PINCODE", mZipcodeEditText.getText().toString(), this);
                updateZipToServer(mZipcodeEditText.getText().toString());
            } else
                mZipcodeEditText.setError("Enter longer Zip code");
        } else
            mZipcodeEditText.setError("Enter Zip code");
    }

    private void updateZipToServer(String zip) {
        ApiInterface apiInterface = RetrofitHelper.getService(ZipCodeActivity.this, ApiInterface.class);
        // With a stored id of 42 the path becomes "devices/42/update_zip_code". Submit does not
        // check the id first, so with none stored String.valueOf puts the text "null" in the path.
        String shortUrl = String.format("devices/%s/update_zip_code", String.valueOf(SharedPreferenceManager.getPreferences("PREF_DEVICE_ID",
                Long.class, this)));
        Call<BaseResponse> call = apiInterface.updateZipcode(getRequestBean(zip), shortUrl);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                Helper.dismissProgress(mProgressDialog);
                if (response!=null && response.body()!=null) {
                    // Only a body that reports success clears the selected house member and resets
                    // the legislators the same way SplashActivity does, with an empty list and a
                    // reload flag.
                    if (response.body().isSuccess()) {
                        SharedPreferenceManager.setPreferences("PREF_SHOW_PINCODE", false, ZipCodeActivity.this);
                        SharedPreferenceManager.setPreferences("PREF_LOCAL_LEGISLATORS", new ArrayList<CongressLegislatorsModel>(), ZipCodeActivity.this);
                        SharedPreferenceManager.setPreferences("PREF_LOAD_LEGISLATORS", true, ZipCodeActivity.this);
                        SharedPreferenceManager.clearPreferences("PREF_SELECTED_HOUSE_MEMBER_ID",ZipCodeActivity.this);
                    }
                }
                // Navigation happens after every response, so a rejected update is not shown to
                // the user.
                startNextActivity();
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
                startNextActivity();
            }
        });
    }

    private UpdateZipRequest getRequestBean(String zipCode) {
        UpdateZipRequest request = new UpdateZipRequest();
        DeviceModel device = new DeviceModel();
        device.setZipCode(zipCode);
        request.setDeviceRecordId((Long) SharedPreferenceManager.getPreferences("PREF_DEVICE_ID",
                Long.class, this));
        request.setDevice(device);
        return request;
    }

    private void startNextActivity() {
        // The stored Boolean is unboxed on the next line. Only false opens MainActivity; true
        // opens InterestActivity.
        Boolean showInterests = (Boolean) SharedPreferenceManager.getPreferences("PREF_INTERESTS", Boolean.class, this, true);
        if (!showInterests) {
            startMainActivity();
        } else {
            startInterestActivity();
        }
    }

    private void startInterestActivity() {
        Intent intent = new Intent(this, InterestActivity.class);
        // CLEAR_TOP removes activities above an existing instance of the target, and finish()
        // removes this screen, so Back does not return to the zip prompt.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Inserts a dash before the sixth digit (ZIP+4 style)
    private void setZipCodeListener() {
        // keyDel is never read, and beforeTextChanged and afterTextChanged do nothing; all the
        // work happens in onTextChanged.
        mZipcodeEditText.addTextChangedListener(new TextWatcher() {
            int keyDel = 0;
            String tempString;
            char[] stringArray;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace for "123456": a dash is appended to give "123456-". The character before
                // it is '6', so the last two are swapped to "12345-6". If the user deletes back to
                // "12345-", that character is '-' and the text is left alone.
                if (mZipcodeEditText.getText().length() == 6) {
                    tempString = mZipcodeEditText.getText().toString() + "-";
                    char lastChar = tempString.charAt(tempString.length() - 2);
                    if (lastChar != '-'){
                        stringArray = tempString.toCharArray();
                        stringArray[tempString.length()-2] = stringArray[tempString.length()-1];
                        stringArray[tempString.length()-1] = lastChar;
                        tempString = new String(stringArray);
                        // setText triggers onTextChanged again, but the length is now 7, so this
                        // branch does not run a second time.
                        mZipcodeEditText.setText(tempString);
                        // Moves the cursor to the end, because setText would otherwise place it at
                        // the start.
                        mZipcodeEditText.setSelection(tempString.length());
                        tempString=null;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
            }
        });
    }
}
