/*
 * Drives login in two ways: by email and password, with an optional consent check, and by Facebook
 * registration. A successful login stores the token, id and email in both the IxberioSession
 * singleton and CredentialsPreference. onResume fetches a FranchisePublicInfoDTO for a fixed id.
 * When that info says isDoubleLopd, email login first fetches the user's LopdInfoDTO list and logs
 * in only if one entry matches its contract id. Otherwise it shows showLopdDialog. The info
 * arrives asynchronously, so an email login started before it returns skips that check. Each
 * attempt's outcome is logged through Answers.
 */
package com.ixberio.klikinapp.mvp.presenters;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.GetFranchisePublicInfoUsecase;
import com.ixberio.klikinapp.domain.security.GetLopdInfoUsecase;
import com.ixberio.klikinapp.domain.security.LoginUsecase;
import com.ixberio.klikinapp.domain.security.RegistrationUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.CustomerDTO;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FranchisePublicInfoDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;
import com.ixberio.klikinapp.mvp.views.LoginView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.utils.CredentialsPreference;
import com.ixberio.klikinapp.utils.ValidationUtils;

import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Subscription;

public class LoginPresenter extends BasePresenter {

    private final LoginUsecase mLoginUsecase;
    private final RegistrationUsecase mRegistrationUsecase;
    private final GetFranchisePublicInfoUsecase mGetFranchisePublicInfoUsecase;
    private final GetLopdInfoUsecase mGetLopdInfoUsecase;
    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;

    private LoginView mView;

    private CredentialsPreference mCredentialsPreference;

    /**
     * Cached from the last fetch. A null response keeps the previous value, and an error resets it
     * to null. With null, email login skips the lopd check and the Facebook conditions dialog uses
     * the single-terms text.
     */
    private FranchisePublicInfoDTO mFranchisePublicInfoDTO;

    /**
     * Of these three subscriptions, onPause cancels only the franchise and lopd ones.
     */
    private Subscription mCommercesSubscription;
    private Subscription mFranchiseSubscription;
    private Subscription mLopdSubscription;

    /**
     * Kept for the asynchronous steps. doLogin is public and reads both fields, so it relies on
     * loginByEmail having set them first.
     */
    private String mUser;
    private String mPass;

    @Inject
    public LoginPresenter(LoginUsecase loginUsecase,
                          RegistrationUsecase registrationUsecase,
                          GetFranchisePublicInfoUsecase getFranchisePublicInfoUsecase,
                          GetLopdInfoUsecase getLopdInfoUsecase,
                          CredentialsPreference credentialsPreference,
                          GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase) {
        mLoginUsecase = loginUsecase;
        mRegistrationUsecase = registrationUsecase;
        mCredentialsPreference = credentialsPreference;
        mGetFranchisePublicInfoUsecase = getFranchisePublicInfoUsecase;
        mGetLopdInfoUsecase = getLopdInfoUsecase;
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The info is fetched on every resume, so the cache is refreshed each time the screen
        // returns.
        getFranchiseInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFranchiseSubscription != null) {
            mFranchiseSubscription.unsubscribe();
        }
        if (mLopdSubscription != null) {
            mLopdSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        mView = (LoginView) view;
    }

    /**
     * Both field errors are cleared first. The email is validated before the password, so an
     * invalid email shows only the email error and the password is never checked. Valid input
     * shows progress, stores the credentials and continues to checkFranchiseInfo.
     */
    public void loginByEmail(String email, String pass) {
        mView.hideEmailError();
        mView.hidePasswordError();

        if (ValidationUtils.isValidEmail(email)) {
            if(!ValidationUtils.isEmpty(pass)) {
                mView.showProgress();

                mUser = email;
                mPass = pass;
                checkFranchiseInfo();
            } else {
                mView.showPasswordError();
            }
        } else {
            mView.showEmailError();
        }
    }

    /**
     * Double lopd sends the login through the accepted-contracts check. Otherwise it logs in
     * directly.
     */
    private void checkFranchiseInfo() {
        if(mFranchisePublicInfoDTO != null && mFranchisePublicInfoDTO.isDoubleLopd()) {
            getLopdSettings();
        } else {
            doLogin();
        }
    }

    private void getFranchiseInfo() {
        // A null result keeps the previous cached info. An error is logged and clears the cache.
        mFranchiseSubscription = mGetFranchisePublicInfoUsecase.execute("5dbabdd95c2dd500053d436d").subscribe(franchisePublicInfoDTO -> {
            if(franchisePublicInfoDTO != null) {
                mFranchisePublicInfoDTO = franchisePublicInfoDTO;
            }
        }, throwable -> {
            Log.e("ERROR", String.valueOf(throwable.getMessage()));
            mFranchisePublicInfoDTO = null;
        });
    }

    private void getLopdSettings() {
        // The lookup uses the entered email. If that request fails, login proceeds without the
        // check.
        mLopdSubscription = mGetLopdInfoUsecase.execute(mUser).subscribe(lopdInfoList -> {
            checkLopd(lopdInfoList);
        }, throwable -> {
            doLogin();
        });
    }

    /**
     * The user counts as accepted when any entry's contract id equals the cached contract id. A
     * null or empty list counts as not accepted. Example: entries with ids A and B, cached id B,
     * leads to login. Entries with only A hide progress and show the lopd dialog. Each entry's
     * contract id must be non-null.
     */
    private void checkLopd(List<LopdInfoDTO> lopdInfoList) {
        boolean isAccepted = false;
        if(lopdInfoList != null) {
            for(LopdInfoDTO lopdInfo : lopdInfoList) {
                if(lopdInfo.getContractId().equals(mFranchisePublicInfoDTO.getContractId())) {
                    isAccepted = true;
                }
            }
        }
        if(!isAccepted) {
            mView.hideProgress();
            mView.showLopdDialog("5dbabdd95c2dd500053d436d", mFranchisePublicInfoDTO.getName());
        } else {
            doLogin();
        }
    }

    /**
     * On success, the id, token and entered email go to the session and to preferences. A
     * successful email login is then logged and the home screen is shown.
     */
    public void doLogin() {
        mSubscription = mLoginUsecase.execute(mUser, mPass).subscribe(securityDTO -> {
            IxberioSession.getInstance().setId(securityDTO.getId());
            IxberioSession.getInstance().setToken(securityDTO.getToken());
            IxberioSession.getInstance().setEmail(mUser);

            mCredentialsPreference.setToken(securityDTO.getToken());
            mCredentialsPreference.setId(securityDTO.getId());
            mCredentialsPreference.setEmail(mUser);

            createAnswerEvent(mUser, "email", true);
            launchHomeScreen();
        }, throwable -> {
            mView.hideProgress();

            createAnswerEvent(mUser, "email", false);

            // An HTTP 400 shows the login error message. Any other failure shows a dialog with an
            // empty message.
            if(throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
                mView.showErrorDialog(R.string.error_login);
            } else {
                mView.showErrorDialog("");
            }
        });
    }

    public void loginByFacebook(String user, String email, String accessToken) {
        mView.showProgress();

        FacebookRegistrationDTO facebookRegistrationDTO = new FacebookRegistrationDTO(user, email, accessToken);
        // A single call either registers or logs in. The returned customer and user ids build a
        // minimal CustomerDTO, which is saved alongside the token. New users pass through
        // checkWhiteLabelGroup, while others go straight home. An error shows the throwable's
        // message.
        mSubscription = mRegistrationUsecase.executeByFacebook(facebookRegistrationDTO).subscribe(securityDTO -> {
            CustomerDTO customerDTO = new CustomerDTO();
            customerDTO.setId(securityDTO.getCustomerId());
            customerDTO.setUserId(securityDTO.getId());

            IxberioSession.getInstance().setId(securityDTO.getId());
            IxberioSession.getInstance().setToken(securityDTO.getToken());
            IxberioSession.getInstance().setEmail(user);
            IxberioSession.getInstance().setCustomer(customerDTO);

            mCredentialsPreference.setToken(securityDTO.getToken());
            mCredentialsPreference.setId(securityDTO.getId());
            mCredentialsPreference.setEmail(user);
            mCredentialsPreference.setCustomer(customerDTO);

            createAnswerEvent(user, "facebook", true);

            if(securityDTO.isNewUser()) {
                checkWhiteLabelGroup(user);
            } else {
                launchHomeScreen();
            }
        }, throwable -> {
            mView.hideProgress();
            mView.showErrorDialog(throwable.getMessage());
            createAnswerEvent(user, "facebook", false);
        });
    }

    private void launchHomeScreen() {
        mView.hideProgress();
        mView.showHomeScreen();
    }

    /**
     * Exceptions from analytics are caught and printed so they do not interrupt the login flow.
     */
    private void createAnswerEvent(String user, String loginMethod, boolean success) {
        try {
            Answers.getInstance()
                    .logLogin(new LoginEvent()
                            .putMethod(loginMethod)
                            .putCustomAttribute("loginUser", user)
                            .putSuccess(success));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With double lopd, the terms text is formatted with the franchise name and the fixed id.
     * Otherwise the single-terms string is used. Html.fromHtml turns the string's markup into
     * styled text.
     */
    public void showFbConditionsDialog(Context context) {
        if(mFranchisePublicInfoDTO != null && mFranchisePublicInfoDTO.isDoubleLopd()) {
            mView.showConditionsDialog(Html.fromHtml(String.format(context.getString(R.string.registration_accept_double_terms_label), mFranchisePublicInfoDTO.getName(), "5dbabdd95c2dd500053d436d")));
        } else {
            mView.showConditionsDialog(Html.fromHtml(String.format(context.getString(R.string.registration_accept_terms_label))));
        }
    }

    private void checkWhiteLabelGroup(String user) {
        // Requests commerces for the fixed id with an empty customer id. More than one result
        // opens showFavouriteCommerceScreen. Exactly one is passed to
        // showConfirmationAccountScreen, and zero passes null. An error only hides progress,
        // leaving the user on this screen.
        mCommercesSubscription = mGetCommercesByFranchiseUsecase.execute("5dbabdd95c2dd500053d436d", "").subscribe(commercesList -> {
            mView.hideProgress();
            if(commercesList.size() > 1) {
                mView.showFavouriteCommerceScreen(user);
            } else {
                CommerceDTO commerceDTO = null;
                if(commercesList.size() == 1) {
                    commerceDTO = commercesList.get(0);
                }
                mView.showConfirmationAccountScreen(user, commerceDTO);
            }
        }, throwable -> {
            mView.hideProgress();
        });
    }
}
