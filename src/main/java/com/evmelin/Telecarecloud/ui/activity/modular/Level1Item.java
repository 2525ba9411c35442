/*
 * Child row of the expandable list that wraps one ModuleJournalData record and reports item type
 * 1, the child type placed under Level0Item groups.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;

public class Level1Item implements MultiItemEntity {

    public ModuleJournalData journalData;

    public Level1Item(ModuleJournalData journalData) {
        this.journalData = journalData;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
