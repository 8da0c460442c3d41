/*
 * Callback interface delivering a list of CommentList items to its implementer.
 */
package com.zenberex.Interface;

import com.zenberex.base.CommentList;

import java.util.ArrayList;

public interface OnShowCommentList {
	
	public void DisplayUserCommentList(ArrayList<CommentList> arrayListUserComment );

}
