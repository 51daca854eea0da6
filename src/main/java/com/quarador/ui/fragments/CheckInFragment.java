/*
 * Lets the user check in at the venue nearest a zip code saved in preferences. When the view is
 * created, the zip is geocoded to a "lat,long" string and a venue search runs, and the first venue
 * found is kept in mVenue and its name is shown. Pressing the button does one of three things. It
 * opens the store when the auth app is absent, checks in at once with a stored token, or starts a
 * two-step OAuth flow. In that flow the connect result yields a code, a second activity exchanges
 * it for a token, and the token is stored and used for the check-in. Each check-in needs mVenue,
 * so the search must have succeeded first.
 */
package com.quarador.ui.fragments;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.foursquare.android.nativeoauth.FoursquareCancelException;
import com.foursquare.android.nativeoauth.FoursquareDenyException;
import com.foursquare.android.nativeoauth.FoursquareInvalidRequestException;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.foursquare.android.nativeoauth.FoursquareOAuthException;
import com.foursquare.android.nativeoauth.FoursquareUnsupportedVersionException;
import com.foursquare.android.nativeoauth.model.AccessTokenResponse;
import com.foursquare.android.nativeoauth.model.AuthCodeResponse;
import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.FourSquareCheckinResponse;
import com.quarador.api.response.FoursquareNearbyResponse;
import com.quarador.models.apiModels.VenuesModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.utils.AppHelper;
import com.quarador.utils.FoursquareTokenStore;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;
import com.quarador.utils.SharedPreferenceManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CheckInFragment extends BaseFragment {

    /**
     * These two codes tell the OAuth activity results apart in onActivityResult, so they must
     * differ from each other and from any other request code this fragment starts.
     */
    private static final int REQUEST_CODE_FSQ_CONNECT = 200;
    private static final int REQUEST_CODE_FSQ_TOKEN_EXCHANGE = 201;

    @Bind(R.id.checkin_btn)
    Button mCheckInButton;

    @Bind(R.id.location_text)
    TextView mLocationTextview;

    @Bind(R.id.comment_text)
    TextView mCommentEdittextview;

    /**
     * Set only by a successful venue search, so it stays null if the zip is missing, geocoding
     * fails or no venue comes back.
     */
    private VenuesModel mVenue;
    /**
     * A null or empty zip skips the search in onViewCreated and makes the button show the
     * location-not-found message.
     */
    private String mZipcode = null;
    /**
     * Formatted with six decimals per coordinate, e.g. 40.7 and -74.0 become
     * "40.700000,-74.000000".
     */
    private String mLatLongString = null;

    /**
     * @return checkIn fragment.
     */
    public static CheckInFragment newInstance() {
        return new CheckInFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setUi, which dereferences mCheckInButton.
        ButterKnife.bind(this, view);
        setUpToolbar();
        mZipcode = (String) SharedPreferenceManager.getPreferences("PREF_PINCODE", String.class, getActivity());
        setUi();
        // With no saved zip the search is skipped, so mVenue stays null and any later check-in
        // attempt is refused.
        if (!TextUtils.isEmpty(mZipcode)) {
            getNearByPlaces();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FSQ_CONNECT:
                onCompleteConnect(resultCode, data);
                break;
            case REQUEST_CODE_FSQ_TOKEN_EXCHANGE:
                onCompleteTokenExchange(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void onCompleteConnect(int resultCode, Intent data) {
        // A null exception on the wrapped result means the connect step succeeded and a code is
        // available.
        AuthCodeResponse codeResponse = FoursquareOAuth.getAuthCodeFromResult(resultCode, data);
        Exception exception = codeResponse.getException();
        if (exception == null) {
            String code = codeResponse.getCode();
            // The code is traded for a token in a second activity, whose result returns under
            // REQUEST_CODE_FSQ_TOKEN_EXCHANGE.
            performTokenExchange(code);
        } else {
            // Cancel and deny get fixed texts. An OAuth exception shows its message followed by
            // its error code in brackets, and every other type shows only its message.
            if (exception instanceof FoursquareCancelException) {

                Helper.showToast(getActivity(), "Canceled");
            } else if (exception instanceof FoursquareDenyException) {
                Helper.showToast(getActivity(), "Denied");
            } else if (exception instanceof FoursquareOAuthException) {
                String errorMessage = exception.getMessage();
                String errorCode = ((FoursquareOAuthException) exception).getErrorCode();
                Helper.showToast(getActivity(), errorMessage + " [" + errorCode + "]");
            } else if (exception instanceof FoursquareUnsupportedVersionException) {
                Helper.showToast(getActivity(), exception.getMessage());
            } else if (exception instanceof FoursquareInvalidRequestException) {
                Helper.showToast(getActivity(), exception.getMessage());
            } else {
                Helper.showToast(getActivity(), exception.getMessage());
            }
        }
    }

    private void onCompleteTokenExchange(int resultCode, Intent data) {
        AccessTokenResponse tokenResponse = FoursquareOAuth.getTokenFromResult(resultCode, data);
        Exception exception = tokenResponse.getException();
        if (exception == null) {
            String accessToken = tokenResponse.getAccessToken();
            // Storing the token lets later button presses skip the OAuth flow and check in
            // directly.
            FoursquareTokenStore.get().setToken(accessToken);
            checkInLocation(accessToken);
        } else {
            if (exception instanceof FoursquareOAuthException) {
                String errorMessage = exception.getMessage();
                String errorCode = ((FoursquareOAuthException) exception).getErrorCode();
                Helper.showToast(getActivity(), errorMessage + " [" + errorCode + "]");
            } else {
                Helper.showToast(getActivity(), exception.getMessage());
            }
        }
    }

    /**
     * sets the action bar title, setNeedNavigate
     */
    private void setUpToolbar() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string.checkin_text), true);
    }

    /**
     * returns latlong string from zip code.
     *
     * @param zip zipcode.
     *
     * @return latlong string.
     */
    private String getLatLongStringFromZip(String zip) {
        Geocoder geocoder = new Geocoder(getActivity());
        Address address;
        String latLong = null;
        try {
            // Asks for one result at most, and only the first address is used.
            final List<Address> addresses = geocoder.getFromLocationName(zip, 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
                // Locale.US keeps a dot as the decimal separator, so the comma between latitude
                // and longitude stays unambiguous.
                latLong = String.format(Locale.US, "%f,%f", address.getLatitude(), address.getLongitude());
            } else {
                Helper.showToast(getActivity(), "Unable to geocode zipcode");

            }
        } catch (IOException e) {

        }
        // Returns null when no address matches or when an IOException is thrown. The caller then
        // skips the search, and no message is shown for the IOException case.
        return latLong;
    }

    private void setUi() {
        mCheckInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connect intent is built first because isPlayStoreIntent on it tells whether
                // the auth app is installed.
                Intent intent = FoursquareOAuth.getConnectIntent(getActivity(), getString(R.string.foursquare_client_id));
                // When the auth app is missing, the intent leads to the store. It is launched
                // after the toast, and no check-in happens.
                if (FoursquareOAuth.isPlayStoreIntent(intent)) {
                    Helper.showToast(getActivity(), getString(R.string.app_not_installed_message));
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(mZipcode)) {
                    // A stored token is reused directly. Only without one does the connect flow
                    // start.
                    if (!TextUtils.isEmpty(FoursquareTokenStore.get().getToken())) {
                        checkInLocation(FoursquareTokenStore.get().getToken());
                    } else {
                        startActivityForResult(intent, REQUEST_CODE_FSQ_CONNECT);
                    }
                } else {
                    Helper.showToast(getActivity(), getString(R.string.location_not_found_text));
                }


            }
        });
    }

    private void performTokenExchange(String code) {
        Intent intent = FoursquareOAuth.getTokenExchangeIntent(getActivity(), getString(R.string.foursquare_client_id),
                getString(R.string.foursquare_client_secret), code);
        startActivityForResult(intent, REQUEST_CODE_FSQ_TOKEN_EXCHANGE);
    }

    /**
     * fetches the venues near the saved zip code from api.foursquare and shows the first one.
     */
    private void getNearByPlaces() {
        mLatLongString = getLatLongStringFromZip(mZipcode);
        if (!TextUtils.isEmpty(mLatLongString)) {
            Helper.showProgress(mProgressDialog);
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            // The full search URL goes to the call together with the client id, the client secret
            // and the lat/long string.
            Call<FoursquareNearbyResponse> call = apiInterface.getNearByPlaces("https://api.foursquare.com/v2/venues/search?v=20131016", getString(R.string.foursquare_client_id), getString(R.string.foursquare_client_secret), mLatLongString);
            call.enqueue(new Callback<FoursquareNearbyResponse>() {
                @Override
                public void onResponse(Response<FoursquareNearbyResponse> response, Retrofit retrofit) {
                    Helper.dismissProgress(mProgressDialog);
                    // Each level of the response is checked for null. An empty venue list leaves
                    // mVenue and the label unchanged.
                    if (response != null && response.body() != null && response.body().getResponse() != null && !AppHelper.isListEmpty(response.body().getResponse().getVenues())) {
                        mVenue = response.body().getResponse().getVenues().get(0);
                        mLocationTextview.setText("Location: " + mVenue.getName());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Helper.dismissProgress(mProgressDialog);
                }
            });
        }

    }


    /**
     * checks in by making a request to api.foursquare.
     *
     * @param token foursquare access token.
     */
    private void checkInLocation(String token) {
        // Without a venue from the search, no request is made and the user is told the location
        // was not found.
        if (mVenue != null) {
            Helper.showProgress(mProgressDialog);
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            // The venue id and the comment text go with the token. A null comment is sent as an
            // empty string.
            Call<FourSquareCheckinResponse> call = apiInterface.checkInPlace("https://api.foursquare.com/v2/checkins/add?v=20131016&broadcast=public", token, mVenue.getId(), mCommentEdittextview.getText() != null ? mCommentEdittextview.getText().toString() : "");
            call.enqueue(new Callback<FourSquareCheckinResponse>() {
                @Override
                public void onResponse(Response<FourSquareCheckinResponse> response, Retrofit retrofit) {
                    // After the fragment is detached, the callback returns before getString or any
                    // toast, both of which need an attached activity.
                    if (getActivity() == null)
                        return;
                    Helper.dismissProgress(mProgressDialog);
                    if (response != null && response.body() != null && response.body().getMeta() != null) {
                        // Only a meta code of 200 counts as success. A body without meta hides the
                        // progress but shows no toast.
                        if (response.body().getMeta().getCode() == 200) {
                            Helper.showToast(getActivity(), getString(R.string.successfully_checkedin_text));

                        } else {
                            Helper.showToast(getActivity(), getString(R.string.not_checkedin_text));
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    if (getActivity() == null)
                        return;
                    Helper.dismissProgress(mProgressDialog);
                    Helper.showToast(getActivity(), getString(R.string.not_checkedin_text));

                }
            });
        } else {
            Helper.showToast(getActivity(), getString(R.string.location_not_found_text));
        }
    }
}
