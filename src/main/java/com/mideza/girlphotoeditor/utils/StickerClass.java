/*
 * Fills the sticker ID collection held in EditImage with Android drawable resource IDs, one
 * category per method. Each method only appends to EditImage.stickerIds in a fixed written order
 * and returns nothing. A sticker's position therefore depends on which methods ran before it and
 * in what sequence. No method here clears or checks the collection first, so the caller decides
 * both the starting state and the order of category calls. Per call the methods add 31 hair, 28
 * cap, 25 flower, 28 misc, 33 chain and 29 sunglass entries.
 */
package com.mideza.girlphotoeditor.utils;

import com.mideza.girlphotoeditor.EditImage;
import com.mideza.girlphotoeditor.R;

/**
 * Has only static methods and no fields; the collection it fills belongs to EditImage, and
 * EditImage.stickerIds must be non-null before any method here runs, or the first add throws a
 * NullPointerException.
 */
public class StickerClass {



    //=======================================hair sticker collection========================================

    public static void addHairStickers(){
        // This method adds 31 IDs in the order written. Starting from an empty list, the first
        // entry lands at index 0 and hair31 at index 30. Inserting or removing a line shifts the
        // index of every entry after it.
        EditImage.stickerIds.add(R.drawable.hair1);
        EditImage.stickerIds.add(R.drawable.hair2);
        EditImage.stickerIds.add(R.drawable.hair3);
        EditImage.stickerIds.add(R.drawable.hair4);
        EditImage.stickerIds.add(R.drawable.hair5);
        EditImage.stickerIds.add(R.drawable.hair6);
        EditImage.stickerIds.add(R.drawable.hair7);
        EditImage.stickerIds.add(R.drawable.hair8);
        EditImage.stickerIds.add(R.drawable.hair9);
        EditImage.stickerIds.add(R.drawable.hair10);
        EditImage.stickerIds.add(R.drawable.hair11);
        EditImage.stickerIds.add(R.drawable.hair12);
        // hair15 to hair19 come straight after hair12, and hair13 and hair14 follow them, so list
        // order differs from name order: from an empty list hair12 is at index 11, hair15 at 12,
        // hair19 at 16, hair13 at 17 and hair14 at 18.
        EditImage.stickerIds.add(R.drawable.hair15);
        EditImage.stickerIds.add(R.drawable.hair16);
        EditImage.stickerIds.add(R.drawable.hair17);
        EditImage.stickerIds.add(R.drawable.hair18);
        EditImage.stickerIds.add(R.drawable.hair19);
        EditImage.stickerIds.add(R.drawable.hair13);
        EditImage.stickerIds.add(R.drawable.hair14);
        // From here name and position line up again, so each hairN from hair20 on sits at index N
        // - 1 when the list starts empty.
        EditImage.stickerIds.add(R.drawable.hair20);
        EditImage.stickerIds.add(R.drawable.hair21);
        EditImage.stickerIds.add(R.drawable.hair22);
        EditImage.stickerIds.add(R.drawable.hair23);
        EditImage.stickerIds.add(R.drawable.hair24);
        EditImage.stickerIds.add(R.drawable.hair25);
        EditImage.stickerIds.add(R.drawable.hair26);
        EditImage.stickerIds.add(R.drawable.hair27);
        EditImage.stickerIds.add(R.drawable.hair28);
        EditImage.stickerIds.add(R.drawable.hair29);
        EditImage.stickerIds.add(R.drawable.hair30);
        // After this line the size is 31 larger than on entry, and whichever category method runs
        // next starts its block at that size.
        EditImage.stickerIds.add(R.drawable.hair31);


    }

    /**
     * This method adds 28 cap IDs, cap1 through cap28 in sequence. Their indices begin at whatever
     * size the list already has; after the 31 hair entries that would be 31 to 58.
     */
    public static void addCapStickers(){
        // capN lands at start + N - 1, where start is the size on entry, so cap1 is at start and
        // cap28 closes the block at start + 27.
        EditImage.stickerIds.add(R.drawable.cap1);
        EditImage.stickerIds.add(R.drawable.cap2);
        EditImage.stickerIds.add(R.drawable.cap3);
        EditImage.stickerIds.add(R.drawable.cap4);
        EditImage.stickerIds.add(R.drawable.cap5);
        EditImage.stickerIds.add(R.drawable.cap6);
        EditImage.stickerIds.add(R.drawable.cap7);
        EditImage.stickerIds.add(R.drawable.cap8);
        EditImage.stickerIds.add(R.drawable.cap9);
        EditImage.stickerIds.add(R.drawable.cap10);
        EditImage.stickerIds.add(R.drawable.cap11);
        EditImage.stickerIds.add(R.drawable.cap12);
        EditImage.stickerIds.add(R.drawable.cap13);
        EditImage.stickerIds.add(R.drawable.cap14);
        EditImage.stickerIds.add(R.drawable.cap15);
        EditImage.stickerIds.add(R.drawable.cap16);
        EditImage.stickerIds.add(R.drawable.cap17);
        EditImage.stickerIds.add(R.drawable.cap18);
        EditImage.stickerIds.add(R.drawable.cap19);
        EditImage.stickerIds.add(R.drawable.cap20);
        EditImage.stickerIds.add(R.drawable.cap21);
        EditImage.stickerIds.add(R.drawable.cap22);
        EditImage.stickerIds.add(R.drawable.cap23);
        EditImage.stickerIds.add(R.drawable.cap24);
        EditImage.stickerIds.add(R.drawable.cap25);
        EditImage.stickerIds.add(R.drawable.cap26);
        EditImage.stickerIds.add(R.drawable.cap27);
        EditImage.stickerIds.add(R.drawable.cap28);
    }


    //flower  1 to 25
    public static void addFlowerStickers(){
        //Flower Category
        EditImage.stickerIds.add(R.drawable.flower1);
        // flowerN lands at start + N - 1; if the hair and cap methods ran first on an empty list,
        // start is 59, putting flower1 at 59 and flower25 at 83.
        EditImage.stickerIds.add(R.drawable.flower2);
        EditImage.stickerIds.add(R.drawable.flower3);
        EditImage.stickerIds.add(R.drawable.flower4);
        EditImage.stickerIds.add(R.drawable.flower5);
        EditImage.stickerIds.add(R.drawable.flower6);
        EditImage.stickerIds.add(R.drawable.flower7);
        EditImage.stickerIds.add(R.drawable.flower8);
        EditImage.stickerIds.add(R.drawable.flower9);
        EditImage.stickerIds.add(R.drawable.flower10);
        EditImage.stickerIds.add(R.drawable.flower11);
        EditImage.stickerIds.add(R.drawable.flower12);
        EditImage.stickerIds.add(R.drawable.flower13);
        EditImage.stickerIds.add(R.drawable.flower14);
        EditImage.stickerIds.add(R.drawable.flower15);
        EditImage.stickerIds.add(R.drawable.flower16);
        EditImage.stickerIds.add(R.drawable.flower17);
        EditImage.stickerIds.add(R.drawable.flower18);
        EditImage.stickerIds.add(R.drawable.flower19);
        EditImage.stickerIds.add(R.drawable.flower20);
        EditImage.stickerIds.add(R.drawable.flower21);
        EditImage.stickerIds.add(R.drawable.flower22);
        EditImage.stickerIds.add(R.drawable.flower23);
        EditImage.stickerIds.add(R.drawable.flower24);
        EditImage.stickerIds.add(R.drawable.flower25);
    }

    /**
     * Appends 28 IDs in one block, eleven b entries and then seventeen e entries, so the two
     * groups cannot be added apart and e1 always sits at start + 11.
     */
    public static void addMiscStickers(){
        //b and e sticker
        EditImage.stickerIds.add(R.drawable.b1);
        EditImage.stickerIds.add(R.drawable.b2);
        EditImage.stickerIds.add(R.drawable.b3);
        EditImage.stickerIds.add(R.drawable.b4);
        EditImage.stickerIds.add(R.drawable.b5);
        EditImage.stickerIds.add(R.drawable.b6);
        EditImage.stickerIds.add(R.drawable.b7);
        EditImage.stickerIds.add(R.drawable.b8);
        EditImage.stickerIds.add(R.drawable.b9);
        EditImage.stickerIds.add(R.drawable.b10);
        EditImage.stickerIds.add(R.drawable.b11);

        // The e run begins right after b11, so adding or removing a b entry shifts every e index
        // by the same amount; e17 is at start + 27.
        EditImage.stickerIds.add(R.drawable.e1);
        EditImage.stickerIds.add(R.drawable.e2);
        EditImage.stickerIds.add(R.drawable.e3);
        EditImage.stickerIds.add(R.drawable.e4);
        EditImage.stickerIds.add(R.drawable.e5);
        EditImage.stickerIds.add(R.drawable.e6);
        EditImage.stickerIds.add(R.drawable.e7);
        EditImage.stickerIds.add(R.drawable.e8);
        EditImage.stickerIds.add(R.drawable.e9);
        EditImage.stickerIds.add(R.drawable.e10);
        EditImage.stickerIds.add(R.drawable.e11);
        EditImage.stickerIds.add(R.drawable.e12);
        EditImage.stickerIds.add(R.drawable.e13);
        EditImage.stickerIds.add(R.drawable.e14);
        EditImage.stickerIds.add(R.drawable.e15);
        EditImage.stickerIds.add(R.drawable.e16);
        EditImage.stickerIds.add(R.drawable.e17);

    }



    /**
     * Appends two runs in one call, 10 chain IDs and then 23 rage IDs, so chain1 is at start and
     * rage_1 is always at start + 10.
     */
    public static void addChainStickers(){

        //============================================================================chain
        EditImage.stickerIds.add(R.drawable.chain1);
        EditImage.stickerIds.add(R.drawable.chain2);
        EditImage.stickerIds.add(R.drawable.chain3);
        EditImage.stickerIds.add(R.drawable.chain4);
        EditImage.stickerIds.add(R.drawable.chain5);
        EditImage.stickerIds.add(R.drawable.chain6);
        EditImage.stickerIds.add(R.drawable.chain7);
        EditImage.stickerIds.add(R.drawable.chain8);
        EditImage.stickerIds.add(R.drawable.chain9);
        EditImage.stickerIds.add(R.drawable.chain10);

        // ---------------------------------------------------------------------------rage
        EditImage.stickerIds.add(R.drawable.rage_1);
        // The rage suffixes skip numbers such as 2, 13 and 17, so a suffix does not give a
        // position: rage_3 is at start + 11 and rage_35, the last entry, at start + 32.
        EditImage.stickerIds.add(R.drawable.rage_3);
        EditImage.stickerIds.add(R.drawable.rage_4);
        EditImage.stickerIds.add(R.drawable.rage_5);
        EditImage.stickerIds.add(R.drawable.rage_6);
        EditImage.stickerIds.add(R.drawable.rage_7);
        EditImage.stickerIds.add(R.drawable.rage_8);
        EditImage.stickerIds.add(R.drawable.rage_9);
        EditImage.stickerIds.add(R.drawable.rage_10);
        EditImage.stickerIds.add(R.drawable.rage_11);
        EditImage.stickerIds.add(R.drawable.rage_12);
        EditImage.stickerIds.add(R.drawable.rage_14);
        EditImage.stickerIds.add(R.drawable.rage_15);
        EditImage.stickerIds.add(R.drawable.rage_16);
        EditImage.stickerIds.add(R.drawable.rage_18);
        EditImage.stickerIds.add(R.drawable.rage_21);
        EditImage.stickerIds.add(R.drawable.rage_23);
        EditImage.stickerIds.add(R.drawable.rage_26);
        EditImage.stickerIds.add(R.drawable.rage_27);
        EditImage.stickerIds.add(R.drawable.rage_29);
        EditImage.stickerIds.add(R.drawable.rage_30);
        EditImage.stickerIds.add(R.drawable.rage_31);
        EditImage.stickerIds.add(R.drawable.rage_35);
    }

    /**
     * Appends 29 sunglass IDs with sunglassN at start + N - 1, so sunglass29 is the block's last
     * entry at start + 28.
     */
    public static void addSunglassStickers(){



        //============================================================================glass
        EditImage.stickerIds.add(R.drawable.sunglass1);
        EditImage.stickerIds.add(R.drawable.sunglass2);
        EditImage.stickerIds.add(R.drawable.sunglass3);
        EditImage.stickerIds.add(R.drawable.sunglass4);
        EditImage.stickerIds.add(R.drawable.sunglass5);
        EditImage.stickerIds.add(R.drawable.sunglass6);
        EditImage.stickerIds.add(R.drawable.sunglass7);
        EditImage.stickerIds.add(R.drawable.sunglass8);
        EditImage.stickerIds.add(R.drawable.sunglass9);
        EditImage.stickerIds.add(R.drawable.sunglass10);
        EditImage.stickerIds.add(R.drawable.sunglass11);
        EditImage.stickerIds.add(R.drawable.sunglass12);
        EditImage.stickerIds.add(R.drawable.sunglass13);
        EditImage.stickerIds.add(R.drawable.sunglass14);
        EditImage.stickerIds.add(R.drawable.sunglass15);
        EditImage.stickerIds.add(R.drawable.sunglass16);
        EditImage.stickerIds.add(R.drawable.sunglass17);
        EditImage.stickerIds.add(R.drawable.sunglass18);
        EditImage.stickerIds.add(R.drawable.sunglass19);
        EditImage.stickerIds.add(R.drawable.sunglass20);
        EditImage.stickerIds.add(R.drawable.sunglass21);
        EditImage.stickerIds.add(R.drawable.sunglass22);
        EditImage.stickerIds.add(R.drawable.sunglass23);
        EditImage.stickerIds.add(R.drawable.sunglass24);
        EditImage.stickerIds.add(R.drawable.sunglass25);
        EditImage.stickerIds.add(R.drawable.sunglass26);
        EditImage.stickerIds.add(R.drawable.sunglass27);
        EditImage.stickerIds.add(R.drawable.sunglass28);
        EditImage.stickerIds.add(R.drawable.sunglass29);
    }




}
