package com.torvatec.android.library.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.torvatec.android.library.R;

import net.iharder.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Formatter;

/**
 * Utility routines
 */
public abstract class Utils {
	/**
	 * Constants
	 */
	@SuppressWarnings("unused")
	private final static boolean DEBUG_ENABLED = false;
	
	/**
	 * Member variables
	 */
	@SuppressWarnings("unused")
	private final static String LOG_TAG = Utils.class.getSimpleName();
	/**
	 * Get the String velue of a String that has been MD5 encoded
	 * @param s
	 * @return MD5 representation of a String
	 */
	public static String md5password(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			Formatter formatter = new Formatter();
			digest.update(s.getBytes("UTF-8"));
			byte[] messageDigest = digest.digest();
			for (byte b : messageDigest) {
			    formatter.format("%02x", b);
			}
			return formatter.toString();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Get the String velue of a Bitmap after Base64 encoding it
	 * @param bitmap
	 * @return Base64 representation of a Bitmap
	 */
	public static String getBase64StringFromBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
	    byte[] b = baos.toByteArray();  
	    return Base64.encodeBytes(b);
	}
	/**
	 * Get a bitmap from a String representation after decoding from Base64
	 * @param base64string
	 * @return Bitmap representation of a Base64 encoded bitmap
	 */
	public static Bitmap getBitmapFromBase64String(String base64string) {
		if (base64string == null) {
			return null;
		}
	    Bitmap bitmap = null;
        byte[] decode;
		try {
			decode = Base64.decode(base64string);
	        bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
        return bitmap;
	}
	
	public static String downloadAvatar(String  fbAvatarUrl) throws MalformedURLException {
		URL url = new URL(fbAvatarUrl);	
		return downloadAvatar(url);
	}
	
	public static String downloadAvatar(URL fbAvatarUrl) {
		String facebookPicture = null;
		try {
			InputStream in = fbAvatarUrl.openConnection().getInputStream();
			Bitmap fbAvatarBitmap  =  BitmapFactory.decodeStream(in);
			in.close();

			facebookPicture = Utils.getBase64StringFromBitmap(fbAvatarBitmap);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return facebookPicture;
	}
	
	/**
	 * Displays a toast and a shaking animatin on the view passed in
	 * @param et
	 * @param errorMessage
	 */
	public static void shakeAnimationAndToast(Context context, EditText et, String errorMessage) {
		Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		et.startAnimation(shake);
		
	}
	
	/**
	 * Check to see if we have an active network connection
	 * @param context
	 * @return True if a network is available. Otherwise, false.
	 */
	public static boolean checkConnection(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}
	
	/**
	 * Display dialog about no internet connection available
	 * @param context
	 */
	public static void displayNoConnectionPopUp(Context context) {
		new AlertDialog.Builder(context)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(context.getString(R.string.title_no_internet))
		.setMessage(context.getString(R.string.alert_no_internet_msg))
		.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// nothing to do, the dialog just closes
			}      
		})
		.show();		
	}
	
	public static void logNativeHeap() {
		Double allocated = new Double(Debug.getNativeHeapAllocatedSize())/1048576.0;
		Double available = new Double(Debug.getNativeHeapSize())/1048576.0;
		Double free = new Double(Debug.getNativeHeapFreeSize())/1048576.0;

		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
	}
	
    /**
     * Check of the application is installed on the device 
     */
    public static boolean isApplicationInstalled(Context c, String pName){
        boolean app_exists=false;

        try{
            c.getPackageManager().getApplicationInfo(pName, 0);
            app_exists=true;
        }
        catch(PackageManager.NameNotFoundException e){}
        catch(RuntimeException r){}
        return app_exists;
    }
    
    /**
     * Get the PName of who installed this application on the device
     */
    public static String getInstallerPName(Context c, String pName){
        PackageManager pm = c.getPackageManager();
        String installerPackageName = pm.getInstallerPackageName(pName);
        if (installerPackageName == null) {
        	installerPackageName = "";
        }
        return installerPackageName;
    }
			
	
}
