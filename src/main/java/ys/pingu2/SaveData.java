package ys.pingu2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The high-score table: five entries, best first, kept in the first record of the store. Scores are
 * in tenths.
 */
class SaveData extends RecordStorage {

  static final int ENTRIES = 5;

  int[] scores = new int[ENTRIES];
  String[] names = new String[ENTRIES];

  SaveData(String storeName) {
    super(storeName);
    for (int i = 0; i < ENTRIES; i++) {
      names[i] = "";
    }
  }

  public void load() throws Exception {
    open();
  }

  void loadRecords() throws Exception {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(getRecordStore().getRecord(1)));
    for (int i = 0; i < ENTRIES; i++) {
      scores[i] = in.readInt();
      names[i] = in.readUTF();
    }
  }

  void createRecords() throws Exception {
    byte[] data = toBytes();
    getRecordStore().addRecord(data, 0, data.length);
  }

  void saveRecords() throws Exception {
    byte[] data = toBytes();
    getRecordStore().setRecord(1, data, 0, data.length);
  }

  private byte[] toBytes() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    for (int i = 0; i < ENTRIES; i++) {
      out.writeInt(scores[i]);
      out.writeUTF(names[i]);
    }
    out.close();
    return bytes.toByteArray();
  }

  public boolean isHighScore(int score) {
    return score > scores[ENTRIES - 1];
  }

  public void addHighScore(int score, String name) throws Exception {
    // The new entry takes the first place it beats. The entry it displaces moves on down the same
    // way, and whatever is carried past the end drops out.
    for (int i = 0; i < ENTRIES; i++) {
      if (score > scores[i]) {
        int displacedScore = scores[i];
        String displacedName = names[i];
        scores[i] = score;
        names[i] = name;
        score = displacedScore;
        name = displacedName;
      }
    }
    saveRecords();
  }

}
