/*
 * Shows a five-page swipeable onboarding, then sends the user on to the next screen. onCreate
 * reads the launch extras (deep-link ids, tokens, settings flag, user id) and builds the pager,
 * tab indicator and skip button. When a nonzero user id arrives, it also reports the walkthrough
 * to the server. The skip button and a further swipe on the last page both call
 * navigateToNextScreen, which picks login, the main tabs or plain closing from stored login state
 * and those extras. The pager callbacks share page state through currentPage, reachedLastPage and
 * navigatedAway.
 */
package com.pelrelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.SetWallkthroughRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.fragments.OnboardingFragment;

public class OnBoardingActivity extends BaseActivity implements IBaseApiResponse {
    /**
     * Index of the page being shown or scrolled, 0 to 4; both onPageScrolled and onPageSelected
     * update it.
     */
    private int currentPage;
    /**
     * Set when the scroll state changes while on page 4; the next onPageScrolled uses it up.
     */
    boolean reachedLastPage;
    /**
     * Keeps the swipe path from navigating more than once.
     */
    boolean navigatedAway;
    SharedPreferences prefs;
    private boolean openedFromSchema = false;
    String docId = "";
    String firmId = "";
    String token = "";
    /**
     * Expects the change-password pk at index 0 and its token at index 1.
     */
    String[] changePwdToken = new String[]{};
    private boolean openedFromSettings = false;
    private int userId = 0;

    /**
     * Marks onboarding as visited, then routes. A missing stored user id or an unverified user
     * goes to LoginActivity. Otherwise a deep-link launch tries docId, firmId, token and then the
     * change-password pair in that order, and a settings launch just closes.
     */
    private void navigateToNextScreen(){
        prefs.edit().putBoolean("isOnBoardingVisited", true).apply();
        String userId = PelreLorApplication.getPreferences("shared_key", 0).getString("user_id", "");
        boolean isUserVerified = PelreLorApplication.getPreferences("shared_key", 0).getBoolean("isUserVerified", false);
        if (userId == null || userId.isEmpty() || isUserVerified == false) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isUserVerified",  isUserVerified);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TabHostActivity.class);
            if (openedFromSchema) {
                // A docId of "0" counts as absent, so docId "0" with firmId "12" takes the next
                // branch with hasdeeplink 1.
                if (docId != null && !docId.isEmpty() && !docId.equals("0")) {
                    intent.putExtra("hasdeeplink", 0);
                    intent.putExtra("docId",docId);
                    intent.putExtra("firmId",firmId);
                    startActivity(intent);
                } else if (firmId != null && !firmId.isEmpty()) {
                    intent.putExtra("hasdeeplink", 1);
                    intent.putExtra("firmId",firmId);
                    startActivity(intent);
                } else if(token != null && !token.isEmpty()){
                    intent.putExtra("extra_token", token);
                    startActivity(intent);
                } else if (changePwdToken != null && changePwdToken.length > 0){ //if change Pwd dialog
                    intent.putExtra("extra_change_pwd_pk", changePwdToken[0]);
                    intent.putExtra("extra_change_pwd_token", changePwdToken[1]);
                    startActivity(intent);
                }else {
                    startActivity(intent);
                }
            }

            //If this on boarding was opened from Settings
            else if (openedFromSettings) {
                // Returns to the screen that opened onboarding without starting TabHostActivity.
                finish();
            } else {
                if (getIntent().getExtras() != null) {
                    // An optional "message" extra is passed on to the tabs screen as "msg".
                    String msg = (String) getIntent().getExtras().get("message");
                    if (msg != null) {
                        intent.putExtra("msg", msg);
                    }
                }
                startActivity(intent);
            }
        }
        // Runs on every path, so onboarding leaves the back stack once routing is done.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        if (getIntent().getExtras() != null) {
            openedFromSchema = getIntent().getBooleanExtra("fromSchema", false);
            // These reads replace the empty defaults and give null when the extra is absent, which
            // is why navigateToNextScreen checks for null.
            docId = getIntent().getStringExtra("docId");
            firmId = getIntent().getStringExtra("firmId");
            token = getIntent().getStringExtra("token");
            changePwdToken = getIntent().getStringArrayExtra("changePwdToken");

            if (getIntent().hasExtra("fromSettings")) {
                openedFromSettings = getIntent().getBooleanExtra("fromSettings", false);
            }
            if (getIntent().hasExtra("userid")) {
                userId = getIntent().getIntExtra("userid", 0);
            }
        }

        // This file holds the isOnBoardingVisited flag written when leaving.
        prefs = getApplicationContext().getSharedPreferences("on_boarding", MODE_PRIVATE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewPager2 viewPager2 = (ViewPager2) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TextView skipTv = (TextView) findViewById(R.id.tvSkip);

        viewPager2.setOffscreenPageLimit(1); //set offscreen limit to 1(preload 1 item)
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return OnboardingFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                // Five pages, indices 0 to 4, which is why the callbacks test for position 4.
                return 5;
            }
        });

        // Swiping further while on the last page leaves the onboarding
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // On page 4 any drag changes the scroll state first, so this marks an attempt to
                // go past the end.
                if (currentPage == 4) {
                    reachedLastPage = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                currentPage = position;
                // Example: on page 4 a drag sets reachedLastPage, and the next onPageScrolled
                // still reports position 4, so navigation starts. A scroll at any other position
                // clears the flag instead.
                if (reachedLastPage && position == 4 && !navigatedAway) {
                    reachedLastPage = false;
                    navigatedAway = true;
                    navigateToNextScreen();
                } else {
                    reachedLastPage = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });

        // The strategy sets no text or icon, so the tabs only act as page-position dots.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
            }
        }).attach();

        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNextScreen();
            }
        });

        try {
            // Runs only when a nonzero "userid" extra was supplied.
            if (userId != 0) {
                sendWalkthroughStatus(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendWalkthroughStatus(int userId) {
        SetWallkthroughRequest params = new SetWallkthroughRequest();
        params.setUserId(userId);
        // The response and any failure are ignored, so the result of the call has no effect on the
        // screen.
        PelreLorApplication.getInstance().getApiService().setWalkthrough(params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * The IBaseApiResponse callbacks do nothing here; the walkthrough call uses its own Retrofit
     * callback.
     */
    @Override
    public void apiResponse(String responseBody, int whichApi) {
    }

    @Override
    public void apiResponseError(String responseBody, int whichApi) {
    }

    @Override
    public void requestTimeout(int whichApi) {
    }
}
