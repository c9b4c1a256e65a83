/*
 * Base for a named record store: open creates the store if absent, then calls loadRecords when it
 * has records or createRecords when it is empty; subclasses supply these and saveRecords.
 */
package ys.pingu2;

import javax.microedition.rms.RecordStore;

abstract class RecordStorage {

  private RecordStore recordStore;
  private String storeName;

  RecordStorage(String storeName) {
    this.storeName = storeName;
  }

  public void open() throws Exception {
    try {
      recordStore = RecordStore.openRecordStore(storeName, true);
      if (recordStore.getNumRecords() > 0) {
        loadRecords();
      } else {
        createRecords();
      }
    } catch (Exception e) {
      // Any failure is rethrown as a new exception naming the store and the cause.
      throw new Exception(storeName + "打开" + e);
    }
  }

  public void close() throws Exception {
    if (recordStore != null) {
      try {
        recordStore.closeRecordStore();
      } catch (Exception e) {
        throw new Exception(storeName + "关闭" + e);
      }
    }
  }

  public RecordStore getRecordStore() {
    return recordStore;
  }

  public String getStoreName() {
    return storeName;
  }

  // called when the store already holds records
  abstract void loadRecords() throws Exception;

  // called when the store is empty
  abstract void createRecords() throws Exception;

  abstract void saveRecords() throws Exception;

}
