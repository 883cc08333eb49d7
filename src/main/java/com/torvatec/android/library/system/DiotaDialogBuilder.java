package com.torvatec.android.library.system;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torvatec.android.library.R;

/**
 * Builds the dialogs an activity does not build itself.
 */
public class DiotaDialogBuilder {

	public static final int INAPPS_DIALOG = 106;

	public interface DiotaDialogListener {
		void onFinishActivityDiotaDialogListener();

		void onRetryRequestDiotaDialogListener();
	}

	/**
	 * INAPPS_DIALOG tells that in-app billing is not supported; learn more opens the help page.
	 * Other ids have no dialog.
	 */
	public static Dialog AlertDialogBuild(int id, final Context context, final DiotaDialogListener listener) {
		switch (id) {
		case INAPPS_DIALOG:
			return new AlertDialog.Builder(context)
					.setTitle(R.string.billing_not_supported_title)
					.setMessage(R.string.billing_not_supported_message)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, null)
					.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.help_url))));
						}
					})
					.create();
		default:
			return null;
		}
	}
}
