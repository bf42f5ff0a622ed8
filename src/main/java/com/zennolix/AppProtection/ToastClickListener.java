/*
 * A click handler owned by ServiceClass that shows a short "Click" toast through the service's
 * application context.
 */
package com.zennolix.AppProtection;

import android.view.View;
import android.widget.Toast;

class ToastClickListener implements View.OnClickListener{
	

	final ServiceClass service;
	
	ToastClickListener(ServiceClass service) {
		this.service = service;
	}
	
	@Override
	public void onClick(View view) {
		Toast.makeText(service.getApplicationContext(), "Click", Toast.LENGTH_SHORT).show();
		
	}

}
