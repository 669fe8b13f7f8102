/*
 * Turns a list of Contact objects into list rows showing name, phone, a VIP marker and a photo
 * from the contacts provider. getView reuses a recycled row or inflates a new one, fills its text
 * and marker, then calls setBitmapImage. setBitmapImage loads the photo bytes through
 * loadLocalContactPhotoBytes and uses the default icon from setBackupImage when the photo is
 * absent or fails. setListEntity swaps the backing list without calling notifyDataSetChanged.
 */
package com.garritia.vipcalls.lists;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.vipcalls.db.Contact;
import com.garritia.vipcm.R;

import java.util.List;

public class ListAdapter extends BaseAdapter {
	/**
	 * Backing list read directly by getCount, getItem and getView, so it must be non-null.
	 */
	private List<Contact> listEntity;
	
	private final Activity activity;

	/**
	 * Taken from the activity once, in the constructor, and reused for every photo query.
	 */
	private ContentResolver contentResolver;

	public void setListEntity(List<Contact> listEntity) {
		this.listEntity = listEntity;
	}

	public ListAdapter(Activity activity, List<Contact> listEntity) {
		this.activity = activity;
		this.listEntity = listEntity;
		this.contentResolver = activity.getContentResolver();
	}

	@Override
	public int getCount() {
		return listEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return listEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when the list is reordered or replaced.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Contact contact = listEntity.get(position);

		RelativeLayout relativeLayoutContactItem;
		// Inflate only when the list offers no recycled row to reuse.
		if (convertView == null) {
			relativeLayoutContactItem = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.vc_contact_item, null);
		} else {
			relativeLayoutContactItem = (RelativeLayout) convertView;
		}
		TextView textViewName = (TextView) relativeLayoutContactItem.findViewById(R.id.TextViewContactItemNameId);
		TextView textViewNumber = (TextView) relativeLayoutContactItem.findViewById(R.id.TextViewContactItemNumberId);

		ImageView imageViewContactItemImageId = (ImageView) relativeLayoutContactItem.findViewById(R.id.ImageViewContactItemImageId);
		ImageView imageViewContactItemVipId = (ImageView) relativeLayoutContactItem.findViewById(R.id.ImageViewContactItemVipId);

		textViewName.setText(contact.getName());
		textViewNumber.setText(contact.getPhone());
		// Both branches are needed because a recycled row may still show the previous contact's
		// marker; INVISIBLE keeps the row layout unchanged.
		if (contact.isVip()) {
			imageViewContactItemVipId.setVisibility(View.VISIBLE);
		} else {
			imageViewContactItemVipId.setVisibility(View.INVISIBLE);
		}
		setBitmapImage(contact, imageViewContactItemImageId);

		return relativeLayoutContactItem;
	}
	
	private void setBitmapImage(Contact contact, ImageView imageViewContactItemImageId) {
		try {
			Integer photoId = contact.getPhotoId();
			if (photoId != null) {
				// A photo id of 0, like null, means no photo and gets the default icon.
				if (photoId == 0) {
					setBackupImage(imageViewContactItemImageId);
				} else {
					// Passing null as the default makes a missing blob come back as null and fall
					// to the backup image.
					byte[] photo = loadLocalContactPhotoBytes(contentResolver, photoId, null);
					if (photo != null) {
						Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
						imageViewContactItemImageId.setImageBitmap(bitmap);
						imageViewContactItemImageId.setVisibility(View.VISIBLE);
					} else {
						setBackupImage(imageViewContactItemImageId);
					}
				}
			} else {
				setBackupImage(imageViewContactItemImageId);
			}
		} catch (Exception e) {
			setBackupImage(imageViewContactItemImageId);
		}
	}

	private void setBackupImage(ImageView imageViewContactItemImageId) {
		try {
			imageViewContactItemImageId
					.setImageDrawable(activity.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
			imageViewContactItemImageId.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// If even the default drawable cannot be loaded, the image is hidden.
			imageViewContactItemImageId.setVisibility(View.INVISIBLE);
		}
	}

	private byte[] loadLocalContactPhotoBytes(final ContentResolver cr, int photoId ,final byte[] defaultValue) {
		byte[] photoBytes = null;

		// The photo id is appended as a row id to the Data table URI; for example, id 42 gives
		// that URI with the last segment 42.
		Uri photoUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId);
		// Only the PHOTO column is projected, so getBlob(0) reads it.
		Cursor c = cr.query(photoUri, new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO }, null, null, null);

		try {
			// An empty cursor leaves photoBytes null.
			if (c.moveToFirst()) {
				photoBytes = c.getBlob(0);
			}
		} catch (Exception e) {
		} finally {
			// Runs on both success and exception, so the cursor is always released once it exists.
			c.close();
		}
		if (photoBytes == null) {
			photoBytes = defaultValue;
		}

		return photoBytes;
	}
}
