package com.dorrania.protocol.helpers;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

/**
 * A utility to transform the data of packets with NBTTagCompounds
 */
public interface SpecificTransformer {


    /**
     * Transform the compound and return the new, modified instance (or the old instance if no change was made).
     * @param nbtTagCompound the NBTTagCompound to modify
     * @return the modified NBTTagCompound, or the old one if no modifications were made
     */
    NBTTagCompound transform(NBTTagCompound nbtTagCompound);
}
