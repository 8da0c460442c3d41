/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package com.zenberex.Interface;

public interface OnShowFavoriteTeamData {
}
