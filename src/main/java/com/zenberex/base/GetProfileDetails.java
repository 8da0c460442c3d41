package com.zenberex.base;

/**
 * The user's display name and photo link as the server stores them; both are "" until set.
 */
public class GetProfileDetails {

	private String User_Name = "", Image_Link = "";

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}

	public String getImage_Link() {
		return Image_Link;
	}

	public void setImage_Link(String image_Link) {
		Image_Link = image_Link;
	}
}
