package com.pelrelor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.SmsCodeListener;

/**
 * Receives the SMS Retriever broadcast and hands the 6-digit code of the message to the listener.
 */
public class SmsRetrieverReceiver extends BroadcastReceiver {

    private SmsCodeListener listener;

    public void setListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                Matcher matcher = Pattern.compile("\\d{6}").matcher(message != null ? message : "");
                if (matcher.find()) {
                    listener.setOtpText(matcher.group());
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                listener.onSmsCancelled();
                break;
        }
    }
}
