/*
 * A BaseDao typed to MessageModel, with no members of its own.
 */
package com.evmelin.Telecarecloud.db.model;

import com.evmelin.Telecarecloud.db.BaseDao;
import com.evmelin.Telecarecloud.model.MessageModel;

public class ChatModeDao extends BaseDao<MessageModel> {
}
