/*
 * Signs a test account in on the test server through the app's own login API. It then writes the
 * uuid, token and user id into shared preferences under the keys used here, so later requests in a
 * test carry that session.
 */
package com.melnelix.qingqingyidu.mine.ui;

import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

/** Test set-up for the mine screens: a signed-in account on the stand-in server. */
public final class Account {
    private Account() {
    }

    /** Signs in a new account by uuid (as the app does at start) and stores what the app stores. */
    public static LoginResponse.DataDTO signIn(String uuid) {
        LoginRequest request = new LoginRequest();
        request.setLogin_type("6");
        request.setUuid(uuid);
        // blockingGet waits for the login reply, so the token exists before it is stored; a failed
        // call throws out of signIn.
        LoginResponse.DataDTO data = RetrofitApi.INSTANCE.getSTART_API().login(request).blockingGet().getData();
        SharedPreferencesTool.putSharedPreferences("USER_UUID", uuid);
        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", data.getToken());
        // The numeric user id is stored as a string.
        SharedPreferencesTool.putSharedPreferences("USER_ID", String.valueOf(data.getUser_id()));
        return data;
    }
}
