/*
 * Shows a message dialog with no title, whose mode picks its texts and what the second button
 * does. Mode 1 asks for a rating and opens the app link. Mode 2 asks for feedback and opens a mail
 * composer. Mode 3 shows the about text with the second button hidden. Any other mode keeps the
 * layout's own texts. Both buttons send their clicks to onClick, which tells them apart by view
 * id.
 */
package com.zennolix.AppProtection;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener{
	
	final Setting settings;

	Context context;
	Button okButton;
	Button anyButton;
	TextView messageText;
	int mode; 
	
	public MessageDialog(Setting settings, Context context, int mode) {
	    super(context);
	    this.settings = settings;
	    this.context=context;
	    this.mode=mode;
	    // Must come before setContentView, because Android rejects window feature requests once
	    // content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    

	    setContentView(R.layout.dlg_message);
	    messageText = (TextView)findViewById(R.id.dlg_text);

	    
	    okButton=(Button)findViewById(R.id.dlg_okbutton);
	    
	    anyButton=(Button)findViewById(R.id.dlg_anybutton);
	    
	    // Texts come from the Setting activity's resources: okButton becomes the cancel button,
	    // and anyButton becomes the action button.
	    if(mode == 1){
	    	okButton.setText(settings.getText(R.string.cancel_text));
	    	messageText.setText(settings.getText(R.string.ratestar_text));
	    	anyButton.setText(settings.getText(R.string.rateok_text));
	    }else if(mode ==2){
	    	okButton.setText(settings.getText(R.string.cancel_text));
	    	messageText.setText(settings.getText(R.string.feedback_text));
	    	anyButton.setText(settings.getText(R.string.feedbackok_text));
	    }else if(mode ==3){
	    	messageText.setText(settings.getText(R.string.about_text));
	    	anyButton.setText(settings.getText(R.string.close_text));
	    	// Leaves only okButton visible, so closing the dialog is the only action in this mode.
	    	anyButton.setVisibility(View.GONE);
	    }

	    okButton.setOnClickListener(this);
	    anyButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		
		if (i==R.id.dlg_okbutton){
			dismiss();
		}else if(i==R.id.dlg_anybutton){
			if(mode ==1){ // open the app link
				// The link string comes from resources, and ACTION_VIEW hands it to whatever app
				// handles that URI.
				Uri uri = Uri.parse(settings.getString(R.string.applink_text));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				settings.startActivity(intent);
			}else if(mode ==2){ // mail
				Uri uri_mail = Uri.parse("mailto:feedback@mail.example");
				// ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
				Intent it = new Intent (Intent.ACTION_SENDTO, uri_mail);
				try {
					settings.startActivity(it);	
				} catch (ActivityNotFoundException e) {
					// No mail app is installed; the dialog just closes.
				}
			}else if(mode ==3){
				
			}
			
			// Dismissed after any launch or failed launch, in every mode.
			dismiss();
			
		}
		
	}
	
}
