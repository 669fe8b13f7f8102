/*
 * A plain data holder for one of a contact's numbers, filled through setters; changeVip flips its
 * VIP flag.
 */
package com.garritia.vipcalls.db;

/**
 * One phone number of a contact, with the contact's id, name and photo, and whether the number is
 * VIP.
 */
public class Contact
{
	private String id;
	private String name;
	private String phone;
	/**
	 * Boxed, so it stays null until set.
	 */
	private Integer photoId;
	/**
	 * False until it is set or toggled.
	 */
	private boolean vip;

	public String getId()
	{
		return id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(final String phone)
	{
		this.phone = phone;
	}

	public Integer getPhotoId()
	{
		return photoId;
	}

	public void setPhotoId(final Integer photoId)
	{
		this.photoId = photoId;
	}

	public boolean isVip()
	{
		return vip;
	}

	public void setVip(final boolean vip)
	{
		this.vip = vip;
	}

	public void changeVip()
	{
		this.vip = !this.vip;
	}
}
