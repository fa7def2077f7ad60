package com.beltalio.hauntedhallows.item;

/**
 * Marker interface for costume items that replace the wearer's body geometry.
 */
public interface BodyReplacingCostumeItem {
}
