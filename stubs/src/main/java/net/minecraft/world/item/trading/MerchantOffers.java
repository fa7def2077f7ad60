// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.trading.MerchantOffers: holds only what Haunted Hallows uses.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
}
