/*
 * Lets the signed-in user view and change the profile name and photo. onCreate loads the profile
 * through GetProfile, whose callback DisplayProfile fills the name field, shows the photo and
 * starts AsyncForBitmap; that task's callback stores the downloaded bitmap in sourceBitmap.
 * Tapping the photo offers the gallery or the camera, and onActivityResult decodes the chosen file
 * at reduced size, turns camera shots upright by their EXIF orientation and replaces sourceBitmap.
 * The edit button Base64-encodes sourceBitmap as JPEG and sends it with the name through
 * EditProfileDetails. Network steps run only while AppData reports the device online; otherwise a
 * toast is shown.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.Interface.OnDownloadImage;
import com.zenberex.Interface.OnShowGetProfile;
import com.zenberex.asynctask.AsyncForBitmap;
import com.zenberex.asynctask.EditProfileDetails;
import com.zenberex.asynctask.GetProfile;
import com.zenberex.base.GetProfileDetails;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.codec.binary.Base64;

public class EditProfileActivity extends Activity implements OnShowGetProfile,OnDownloadImage {
	
	private TextView header_text;
	ImageView img_personimage;
	Button editprofile_btn_edit;
	EditText  editprofile_txt_showname;
	/**
	 * newphotolink starts empty and keeps the encoding from the last save attempt; newname holds
	 * the fetched name, then the typed one.
	 */
	String userid,newname,newphotolink="";
	Prefs prefs; 
	ImageLoader mImageLoader = null;
	boolean addimage=false;
	private static final int PICK_IMAGE = 1;
	/**
	 * Numbers the title of each camera image, so successive captures in one session are titled
	 * Image0.jpg, Image1.jpg and so on.
	 */
	private int Count = 0;
	/**
	 * The photo sent on save. It is filled by the gallery or by the camera, whichever was picked
	 * last, or else by the downloaded current image.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * Request code for camera results; PICK_IMAGE marks gallery results, and onActivityResult
	 * tells the two apart by these codes.
	 */
	private int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 99;
	/**
	 * MediaStore entry the camera writes to: set when a capture starts, read and cleared when its
	 * result arrives, and saved across recreation.
	 */
	private Uri imageUri;
    /**
     * Both flags are recomputed from the external storage state each time the camera option is
     * chosen.
     */
    private boolean mExternalStorageAvailable = false;
    private boolean mExternalStorageWriteable = false;
   
	 
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_editprofile);  
		
		prefs = new Prefs(this);
		mImageLoader = new ImageLoader(this);
		init();
		// A camera started before the screen was recreated writes to the uri kept here.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		
		userid = prefs.getUserId();
		// Runs after prefs is created, since it reads and writes a preference.
		keyboardselection();
		
			fetchProfileData();
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera's target uri so onActivityResult can still find the photo if the
		// activity is recreated while the camera is open.
		outState.putParcelable("imageUri", imageUri);
	}

	private void keyboardselection(){
		// The input method picker appears only while the preference is not yet "firstRun", so the
		// user is asked once before the flag is stored.
		if(!prefs.getKeyboardselection().equals("firstRun")){
			InputMethodManager imeManager = (InputMethodManager ) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imeManager != null) {
				imeManager.showInputMethodPicker(); 
			}
			prefs.setKeyboardselection("firstRun");
		}
	}
	
	private void init(){
		
		header_text = (TextView) findViewById(R.id.header_text); 
		header_text.setText(" \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0634\u062e\u0635\u064a");
		AppData.setFont(this,header_text);

		img_personimage = (ImageView) findViewById(R.id.editprofile_img_profileimage);
		editprofile_txt_showname= (EditText) findViewById(R.id.editprofile_txt_showname);
		AppData.setFont(this,editprofile_txt_showname);
		editprofile_btn_edit = (Button) findViewById(R.id.editprofile_btn_edit);
		AppData.setFont(this,editprofile_btn_edit); 
		
		img_personimage.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					showAddImageOptions();
				}
		});
		editprofile_btn_edit.setOnClickListener(new OnClickListener() {				
				@SuppressLint("NewApi")
				@Override
				public void onClick(View view) {
					if(AppData.isOnline(EditProfileActivity.this)) {
                     try{
                	  
                   		// When a photo is present it is first encoded at full JPEG quality. An
                   		// empty result falls back to base64image at quality 75, and a non-empty
                   		// one is encoded again.
                   		if (sourceBitmap != null) {
                   			newphotolink=onImageUpload(sourceBitmap);
                		}if (newphotolink.equals("")) {
                			// The inner try keeps a failed fallback encoding, as with no photo at
                			// all, from stopping the save; the link then keeps its earlier value.
                			try {
                				newphotolink=base64image(sourceBitmap);                				
                			} catch (Exception e) {
                				e.printStackTrace();
                			}
                		} else if (sourceBitmap != null) {
                   				newphotolink = onImageUpload(sourceBitmap);
                		}  
                   		newname=editprofile_txt_showname.getText().toString();
            		    // A second online check follows the encoding. The save task gets the typed
            		    // name, the encoded photo and the stored user id.
            		    if(AppData.isOnline(EditProfileActivity.this))
            		    {
            		    	EditProfileDetails mEditProfileDetails =new EditProfileDetails(EditProfileActivity.this,newname,newphotolink,prefs.getUserId());
            		    	// From Honeycomb on, the task runs on the thread pool, so it does not
            		    	// wait behind other AsyncTasks on the default serial executor.
            		    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
               				mEditProfileDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
               				}
               				else{ 
               					mEditProfileDetails.execute(new Void[0]);
               				}
               			}
               		else{
               				Toast.makeText(EditProfileActivity.this, 
               				getResources().getString(R.string.text_no_internet), 
               				Toast.LENGTH_SHORT). show();
               			}
			  		    }catch(Exception ex){
			  		 	// A failure while encoding or starting the save is logged and told, and the
			  		 	// screen stays open.
			  		 	Log.i("Exception",",,,"+ex);
			  		    ex.printStackTrace();
			  		    Toast.makeText(EditProfileActivity.this, R.string.text_profile_save_failed, Toast.LENGTH_SHORT).show();
			  		    }	
				  }else{
					  					Toast.makeText(EditProfileActivity.this,getResources().getString(R.string.text_no_internet), Toast.LENGTH_SHORT).show();                						 
				   }
				}
		});	  
	}

	@SuppressLint("NewApi")
	public void fetchProfileData()
	{
		if(AppData.isOnline(this))
		{ 
			// The listener is registered before the task starts, so GetProfile can report back
			// through DisplayProfile.
			GetProfile getProfile =new GetProfile(EditProfileActivity.this,userid);
			getProfile.setGetProfile(this);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					getProfile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]); 
				}
			else
					getProfile.execute(new Void[0]);
		}
		else
		{
			Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
	/* Base64 coded image*/
	public String base64image(Bitmap image){
		// Compresses at JPEG quality 75 into memory and returns the bytes as a Base64 string; a
		// null image throws, and the save handler catches that.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	     image.compress(Bitmap.CompressFormat.JPEG, 75,baos);
	     byte[] bytes = baos.toByteArray();
	     String encodedImage = new String( Base64.encodeBase64(bytes));
	return encodedImage;
}	
	/**** Convert the image into JPEG bytes, then into a Base64 string *****/
	private String onImageUpload(Bitmap bitmap) {
		// An empty string marks a null bitmap, and the save handler then falls back to
		// base64image.
		String resultString = "";
		if (bitmap != null) {
			int maxBufferSize = 1 * 1024 * 1024;
			byte[] byteArray = new byte[maxBufferSize];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (bitmap.compress(CompressFormat.JPEG, 100, bos)) {
				byteArray = bos.toByteArray();
			}
			resultString = new String(Base64.encodeBase64(byteArray));
		}
		return resultString;
	}
	/*Show Options to add images*/
	public void showAddImageOptions() {
		// Index 0 of this list is the gallery and index 1 the camera; the switch below depends on
		// that order.
		final String[] addOptions = { getResources().getString(R.string.text_profile_addimagefrom_library),
				getResources().getString(R.string.text_profile_addimagefrom_camera) };
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.text_profile_addimageoption));
			builder.setItems(addOptions, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							switch (whichButton) {

							case 0:
							  addimage=false;
								Intent imagin;
								imagin = new Intent();
								imagin.setType("image/*");
								imagin.setAction(Intent.ACTION_GET_CONTENT);
								// The gallery result comes back under PICK_IMAGE and carries the
								// chosen content uri in its data.
								startActivityForResult(Intent.createChooser(imagin, "Select Pictute"), PICK_IMAGE);
								
								break;
							case 1:
								String state = Environment.getExternalStorageState();

								// Mounted means readable and writable, read-only means readable
								// only, and any other state means neither.
								if (Environment.MEDIA_MOUNTED.equals(state)) {
									mExternalStorageAvailable = mExternalStorageWriteable = true;
								} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
									mExternalStorageAvailable = true;
									mExternalStorageWriteable = false;
								} else {
									mExternalStorageAvailable = mExternalStorageWriteable = false;
								}
								String fileName = "Image" + Count + ".jpg";
								Count++;
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.TITLE, fileName);
								values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

								// The MediaStore entry is created only when external storage is at
								// least readable; otherwise imageUri keeps its previous value,
								// which may be null.
								if ((mExternalStorageAvailable) || (mExternalStorageWriteable)) {
									imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
								}

								System.out.println("**** Add Image from Camera clicked..\n");
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
								intent.putExtra("android.media.action.STILL_IMAGE_CAMERA", 0);
								intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								// Both free-space figures are in whole megabytes, so the checks
								// below need more than 10 MB.
								long freeinternal = FreeInternalMemory();
								long freeExternal = FreeExternalMemory();

								// With external storage present, its free space decides; without
								// it, the internal figure decides. A shortage shows a toast
								// instead of starting the camera.
								if ((mExternalStorageAvailable) || (mExternalStorageWriteable)) {

									if (freeExternal > 10) {
										startActivityForResult(intent,CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
									} else {
										Toast.makeText(EditProfileActivity.this,
												"Not Enough Memory", Toast.LENGTH_SHORT).show();

									}
								} else if (freeinternal > 10) {
									startActivityForResult(intent,
											CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
								} else {
									Toast.makeText(EditProfileActivity.this,
											"Not Enough Memory", Toast.LENGTH_SHORT).show();
								}
								break;
							}
						}
					})
					.setNegativeButton(getResources().getString(R.string.text_dialog_exit_btn_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							addimage=false;
						}
					});
			builder.show();
		} catch (Throwable e) {
			e.getMessage();
		}
	}
	/**
	 * Measures the partition of the system root directory. Available blocks are multiplied by the
	 * block size in a long, then divided by 1048576; for example 2,000,000 blocks of 4096 bytes
	 * give 8,192,000,000 bytes, or 7812 MB.
	 */
	public long FreeInternalMemory() {
		StatFs statFs = new StatFs(Environment
				.getRootDirectory().getAbsolutePath());
		long Free = (long) statFs.getAvailableBlocks()
				* statFs.getBlockSize();
		Free = Free / 1048576;
		return Free;
	}

	/**
	 * Same computation as FreeInternalMemory, applied to the partition of the external storage
	 * directory.
	 */
	public long FreeExternalMemory() {

		StatFs statFs = new StatFs(Environment
				.getExternalStorageDirectory().getAbsolutePath());
		long Free = (long) statFs.getAvailableBlocks()
				* statFs.getBlockSize();
		Free = Free / 1048576;
		return Free;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			img_personimage.setScaleType(ScaleType.CENTER_CROP);
			if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					// The captured photo is found by resolving the MediaStore uri set when the
					// camera started to a file path.
					File f = new File(getRealPathFromURI(imageUri));
					ExifInterface ei = new ExifInterface(f.getAbsolutePath());
					int orientation = ei.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);

					// The old bitmap is detached from the view before it is recycled, so the view
					// never draws a recycled bitmap.
					if (sourceBitmap != null) {
						img_personimage.invalidate();
						img_personimage.setImageBitmap(null);
						if (sourceBitmap != null) {
							sourceBitmap.recycle();
							sourceBitmap = null;
						}
					}

					// Decoding at a reduced size keeps the picture small before any rotated copy
					// is made.
					sourceBitmap = getResizedImage(f);

					// EXIF orientation 6 needs a 90 degree turn, 8 a 270 degree turn and 3 a 180
					// degree turn; createBitmap makes the upright copy that becomes sourceBitmap.
					if (orientation == 6) {
						Matrix matrix = new Matrix();
						matrix.postRotate(90);
						sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
								sourceBitmap.getWidth(),
								sourceBitmap.getHeight(), matrix, true);
						img_personimage.setImageBitmap(sourceBitmap);
					} else if (orientation == 8) {
						Matrix matrix = new Matrix();
						matrix.postRotate(270);
						sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
								sourceBitmap.getWidth(),
								sourceBitmap.getHeight(), matrix, true);
						img_personimage.setImageBitmap(sourceBitmap);
					} else if (orientation == 3) {
						Matrix matrix = new Matrix();
						matrix.postRotate(180);
						sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
								sourceBitmap.getWidth(),
								sourceBitmap.getHeight(), matrix, true);
						img_personimage.setImageBitmap(sourceBitmap);
					} else {
						img_personimage.setImageBitmap(sourceBitmap);
					}

					// Clearing the uri means a later recreation does not restore a capture that
					// was already handled.
					imageUri = null;
				} else if (resultCode == RESULT_CANCELED) {
					Toast.makeText(EditProfileActivity.this,"Picture was not taken",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EditProfileActivity.this,"Picture was not taken",Toast.LENGTH_SHORT).show();
				}
			}

			// Gallery results are handled only when the user picked something; a null uri leaves
			// the current photo in place.
			if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
				if (resultCode == RESULT_OK) {
					Uri selectedImageUri = data.getData();
						if (selectedImageUri != null) {
							if (sourceBitmap != null) {
							img_personimage.invalidate();
							img_personimage.setImageBitmap(null);
							if (sourceBitmap != null) {
								sourceBitmap.recycle();
								sourceBitmap = null;
								}
							}
					    sourceBitmap = getPreview(selectedImageUri);
						img_personimage.setImageBitmap(sourceBitmap);
						}
				}
			}

			// Facebook login result
			if (requestCode == 64206) {
				super.onActivityResult(requestCode, resultCode, data);
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			generateErrorLog(e);
		}
	}

	private void generateErrorLog(Throwable e) {
		e.toString();
	}
	/**
	 * Reads only the dimensions first, then decodes with a sample size equal to the longer side
	 * divided by 360 for portrait or by 640 for other images, squares included. For 2448 wide by
	 * 3264 high the factor is 9, and for 3264 by 2448 it is 5; the decoder rounds these down to 8
	 * and 4. Images under those sizes give 0, which decodes at full size. An unreadable file
	 * leaves the bounds at -1 and returns null.
	 */
	private Bitmap getResizedImage(File file) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(file.getPath(), bounds);
		
	    Bitmap resized = null;
	    
	    if ((bounds.outWidth != -1) && (bounds.outHeight != -1)){
	    	int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight : bounds.outWidth;
	    	BitmapFactory.Options opts = new BitmapFactory.Options();
	    	
	    	if(bounds.outHeight > bounds.outWidth) { opts.inSampleSize = originalSize / 360; } 
	    	else { opts.inSampleSize = originalSize / 640; }

	    	resized = BitmapFactory.decodeFile(file.getPath(), opts);
	    }
	    
	    
	    return resized;
	}
	
	
	/**
	 * Applies the same sampling as getResizedImage to a gallery uri; any failure shows a format
	 * toast and returns null.
	 */
	Bitmap getPreview(Uri uri) {
		Bitmap bitmap = null;
		try {
			File image = new File(getRealPathFromURI(uri));

			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(image.getPath(), bounds);

			if ((bounds.outWidth == -1) || (bounds.outHeight == -1)) {
				return null;
			} else {
				int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight: bounds.outWidth;
				BitmapFactory.Options opts = new BitmapFactory.Options();

				if (bounds.outHeight > bounds.outWidth) {
					opts.inSampleSize = originalSize / 360;
				} else {
					opts.inSampleSize = originalSize / 640;
				}

				bitmap = BitmapFactory.decodeFile(image.getPath(), opts);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.text_completepoem_choose_correct_image_format), Toast.LENGTH_SHORT).show();
		}

		return bitmap;
	}
	
	/**
	 * Returns the file path stored in the MediaStore data column of the first row for the uri.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@SuppressLint("NewApi")  
	@Override
	public void DisplayProfile(GetProfileDetails userProfile) {
		// An empty link shows the launcher icon as background. Otherwise ImageLoader displays the
		// stored photo, and AsyncForBitmap fetches the same image as a bitmap for sourceBitmap.
		if(userProfile.getImage_Link().equals("")){
			img_personimage.setBackgroundResource(R.drawable.ic_launcher);
		}else{
			img_personimage.setImageBitmap(null);
			mImageLoader.DisplayImage(userProfile.getImage_Link(), img_personimage, null);
		}
		if(!userProfile.getImage_Link().equals("")){
			
        	if(AppData.isOnline(this))
				{ 
        		AsyncForBitmap mAsyncForBitmap =new AsyncForBitmap(this,userProfile.getImage_Link());
					mAsyncForBitmap.setmDownloadImage(this);
        			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){  
        				mAsyncForBitmap.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        					}
        			else{
        					mAsyncForBitmap.execute(new Void[0]);
        				}
				}
				else
				{
					Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
				}
        }
		else
		{
			img_personimage.setBackgroundResource(R.drawable.ic_launcher);
		}
        // The fetched name fills the field and stays in newname until a save reads the typed text.
        newname=userProfile.getUser_Name();
		editprofile_txt_showname.setText(newname);
	}
	@Override
	public void onOnDownloadedImage(Bitmap mbitmap) {
		 // The current photo is kept only while the user has picked none.
		 if (sourceBitmap == null) {
			 sourceBitmap=mbitmap;
		 }
	}
	@Override
	public void onStart() {  
	   super.onStart();
	   // Analytics tracking of this screen starts here and stops in onStop.
	   EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	}
