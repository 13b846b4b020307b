/*
 * Wraps one RecordStore held in the static recordStore field, so callers call openStore before any
 * read or write and closeStore afterwards. saveInts and loadInts turn an int array into four bytes
 * per value and back, through saveRecord and loadRecord. Failures are caught and printed, so
 * callers get no exception and loadRecord then returns null.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SaveData{
	public static RecordStore recordStore;
	
	public static final void openStore(String recordStoreName, boolean create){
		try
		{	
			recordStore = RecordStore.openRecordStore(recordStoreName, create);
		}
		catch (Exception e)
		{
           		System.out.println("open " + recordStoreName + " record store error: " + e.getMessage());
		}
	}
	
	public static final void closeStore(){	
		try
		{	
			recordStore.closeRecordStore();
			recordStore = null;
		}
		catch (Exception e)
		{
           		System.out.println("close record store error: " + e.getMessage());
		}
	}
	
	public static final void saveRecord(int recordId, byte[] data){
		try
		{
			// Record IDs start at 1; an ID past the current count adds a new record instead, so in
			// an empty store saving record 1 creates it.
			if(recordId > recordStore.getNumRecords())
				recordStore.addRecord(data, 0, data.length);
			else
				recordStore.setRecord(recordId, data, 0, data.length);
		}
		catch (Exception e)
		{
           		System.out.println("add " + recordId + " record error: " + e.getMessage());
		}
	}
	
	public static final void saveInts(int recordId, int[] data){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		for(int i = 0, length = data.length; i < length; i++)try{
			dos.writeInt(data[i]);
		}catch (Exception e){
			System.out.println("write data[" + i + "] int error: " + e.getMessage());
		}
		
		saveRecord(recordId, baos.toByteArray());
	}

	public static final void loadInts(int recordId, int[] data){	
		byte[] record = loadRecord(recordId);
		
		if(record != null){
			ByteArrayInputStream bais = new ByteArrayInputStream(record);
			DataInputStream dis = new DataInputStream(bais);
		
			// Reads as many ints as data holds; if the record is shorter, each remaining read
			// fails and those entries keep their old values.
			for(int i = 0, length = data.length; i < length; i++)try{
				data[i] = dis.readInt();
			}catch (Exception e){
				System.out.println("read data[" + i + "] int error: " + e.getMessage());
			}
		}
	}
	
	public static final byte[] loadRecord(int recordId){	
		byte[] record = null;
	
		try
		{
			record = recordStore.getRecord(recordId);
           	}
		catch (Exception e)
		{
             		System.out.println("get record byte[] error: " + e.getMessage());         
        	}
		
		return record;
	}
}
