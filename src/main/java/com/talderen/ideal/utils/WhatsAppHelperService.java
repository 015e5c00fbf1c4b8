package com.talderen.ideal.utils;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.talderen.ideal.application.SalesDocketUserSpace;

/**
 * Removes the contacts saved only so that WhatsApp could open a chat with a lead's number. The
 * numbers are the comma-separated list kept in SalesDocketUserSpace. With is_delete true they are
 * deleted at once; otherwise WhatsApp has just been opened with them, so the service first waits
 * a minute for WhatsApp to pick the contact up.
 */
public class WhatsAppHelperService extends IntentService {

    private static final long DELETE_DELAY_MS = 60 * 1000;

    public WhatsAppHelperService() {
        super("WhatsAppHelperService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra("is_delete", false)) {
            SystemClock.sleep(DELETE_DELAY_MS);
        }
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(getApplicationContext());
        String contacts = userSpace.getWhatsAppContact();
        if (HelperFunction.checkStringEmpty(contacts)) {
            for (String number : contacts.split(",")) {
                if (HelperFunction.checkStringEmpty(number)) {
                    ContactHelper.deleteContact(number, getApplicationContext());
                }
            }
        }
        userSpace.setWhatsAppContacts(null);
        userSpace.setWhatsAppContactsStatus(false);
    }
}
