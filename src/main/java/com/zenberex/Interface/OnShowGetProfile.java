/*
 * Callback interface delivering a single GetProfileDetails object to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.GetProfileDetails;

public interface OnShowGetProfile {

	public void DisplayProfile(GetProfileDetails user_profile);
}
