/*
 * Shows a quick-reply popup for a notification. The static bundle given to setData must be set
 * before the send button is pressed, because the click reads its "params" entry and passes it with
 * the typed text to the native onQuickReply. The click then cancels notification 14 and closes the
 * popup. If the native library check fails, the activity launches JuggernautWars with
 * MRGSNotificationId 14.
 */
package com.my.juggernautwars;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class PopupNotificationActivity extends Activity {

  private static Bundle data;

  public Context context;

  public static void setData(Bundle data) {
    PopupNotificationActivity.data = data;
  }


  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    context = this;

    setUpWindow();

    setContentView(R.layout.reply_popup);

    setUpButton();

    boolean libraryFound = true;
    // nativeCheckLibrary serves only as a probe: any Throwable, including an unlinked native
    // method, marks the library as missing.
    try{
      JuggernautWars.nativeCheckLibrary();
    } catch (Throwable error) {
      libraryFound = false;
    }

    if(!libraryFound) {
      Intent i = new Intent(this, JuggernautWars.class);
      i.putExtra("MRGSNotificationId", 14);
      startActivity(i);
    }
  }

  public void setUpWindow() {

  }

  public void setUpButton() {
    Button button = findViewById(R.id.reply_send);

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Object params = data.get("params");

        PopupNotificationActivity.onQuickReply(((EditText)findViewById(R.id.reply_input)).getText().toString(), params.toString());

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses the same id as the MRGSNotificationId extra sent to JuggernautWars.
        notificationManager.cancel(14);
        onBackPressed();
      }
    });
  }

  static native void onQuickReply(String text, String params);

}
