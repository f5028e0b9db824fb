/*
 * Runs MQL print and list commands and turns their line-based "key = value" output into nested
 * maps. getSelectables learns which fields a type can select by running a selectable print and
 * caches the answer per type and parent; getSelectFields turns that answer into a select clause;
 * getData runs the print with that clause, and processData parses each line, storing plain keys as
 * strings and indexed keys as SelectComplexData grouped by base name. getList lists every object
 * of a type and fetches data for each. Failures are turned into MatrixException by handleError.
 */
package matrix.dbutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

public final class SelectUtils
{
  /**
   * Cache of selectables keyed by type, or type plus "_" plus parent; entries are never removed,
   * so each key runs its print command once for the life of the class.
   */
  private static Map<String, HashMap<String, SelectType>> selectableCache = new ConcurrentHashMap<String, HashMap<String,SelectType>>();
	/**
	 * SIMPLE fields are selected by name, while the two other kinds are selected with a "[].*"
	 * suffix in getSelectFields.
	 */
	public static enum SelectType {SELECTABLE_SIMPLE, SELECTABLE_ARRAY_TYPE, SELECTABLE_SINGLE_TYPE}

	/**
	 * Get list of selectables for type
	 * @param typeName
	 * @param parent if not null and not empty, returns selectables for this parent
	 * @throws MatrixException
	 */
	private static HashMap<String, SelectType> getSelectables(Context context, String typeName, String parent) throws MatrixException
	{
	  // A non-null empty parent still adds "_", so parent "" caches under "person_" while parent
	  // null caches under "person", even though both send the same command.
	  String key = typeName;
	  if (parent != null) key += "_" + parent;
	  
	  // check if list exists
	  if (selectableCache.containsKey(key)) return selectableCache.get(key);
	  
	  // lock list
	  synchronized (selectableCache) {
	    // recheck if exists
	    if (selectableCache.containsKey(key)) return selectableCache.get(key);
	    
   		// Reached only after a second cache check inside the lock, so threads racing on one key
   		// run the print command a single time.
   		HashMap<String, SelectType> result = new HashMap<String, SelectType>();
      try {
      	String cmd = "print " + typeName + " selectable";
      	if (!isNull(parent)) cmd += " " + parent;
      	
    		String res = MQLCommand.exec(context, cmd);
    		BufferedReader reader = new BufferedReader(new StringReader(res));
    		String line;
    		int lineNum = 0;
    		while ((line = reader.readLine()) != null) {
    			line = line.trim();
    			SelectType selectType = SelectType.SELECTABLE_SIMPLE;
    			// The first two lines of output are skipped; lineNum rises on every line,
    			// including blank ones.
    			if (lineNum++ < 2) continue;
    			int i;
    			// A bracket marks an array field: the text is cut one character before "]", so
    			// "attribute[]" has "]" at 10 and becomes "attribute".
    			if ((i = line.indexOf("]")) > 0) {
    				// array selectable
    				line = line.substring(0, i - 1);
    				selectType = SelectType.SELECTABLE_ARRAY_TYPE;
    				
    			} else if (line.endsWith(".*")) {
    				// A ".*" suffix marks a single-type field and is cut at the last dot, so
    				// "from.*" becomes "from".
    				line = line.substring(0, line.lastIndexOf("."));
    				selectType = SelectType.SELECTABLE_SINGLE_TYPE;
    				
    			}
    			if ("object".equals(line)) continue; // skip bogus entry 
    			result.put(line, selectType);
    		}
    		// The map is cached only after all output is parsed; a failure throws through
    		// handleError and leaves nothing cached, so a later call tries again.
    		selectableCache.put(key, result);
    		return result;
    	} catch (Exception e) {
    		handleError(e);
    		return null;
    	}
	  }
	}
	
	public static Map<String,?> getData(Context context, String type, String pattern) throws MatrixException {
	  return getData(context, type, pattern, null);
	}

	/**
	 * @param key extra arguments placed after the pattern in the print command
	 */
	public static Map<String,?> getData(Context context, String type, String pattern, String key) throws MatrixException
	{
	  return getData(context, type, pattern, key, null, null);
	}
	
	public static Map<String,?> getData(Context context, String type, String pattern, String key, String parent, String index) throws MatrixException
	{
	  try {
	    // The pattern is passed as the $1 argument, not pasted into the command, while key and the
	    // select fields are appended as text; a non-null empty key still adds one space.
	    String mql = "print " + type + " $1" + ((key!=null)? " " + key : "") + " select " + getSelectFields(context, type, parent, index);
	    
	  	return processData(context, mql, new String[] {pattern}, parent, index);

	  } catch (Exception e) {
	    // The trace is printed before handleError rethrows, since a non-Matrix exception keeps
	    // only its message.
	    e.printStackTrace();
			handleError(e);
	  	return null;
	  }
	}

	private static HashMap<String,?> processData(Context context, String mql, String parent, String index) throws IOException, MatrixException {
	  return processData(context, mql, null, parent, index);
	}

	private static HashMap<String,?> processData(Context context, String mql, String[] args, String parent, String index) throws IOException, MatrixException {
	  MQLCommand mqlCom = new MQLCommand();
	  boolean executed = (args == null) ? mqlCom.executeCommand(context, mql) : mqlCom.executeCommand(context, mql, args);
	  if (!executed) throw new MatrixException("Can't get data for " + mqlCom.getError());
	  
	  String res = mqlCom.getResult();
	  // Empty output is treated as a failure here, unlike getList, which returns an empty list for
	  // it.
	  if (res == null || res.length() == 0) {
	    throw new MatrixException("Can't get data for " + mqlCom.getError());
	  }
	  
	  HashMap<String, Object> result = new HashMap<String, Object>();
		BufferedReader reader = new BufferedReader(new StringReader(res));
		String line;
		int start = 0;
		int end = 0;
		if (!isNull(parent)) {
		  // Skips the parent prefix on each key: parent "attribute" and index "Cost" give start
		  // 16, so "attribute[Cost].value = 10" yields key "value".
		  start = (parent + "[" + index + "].").length();
		}
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			// Lines without " = " carry no field and are ignored.
			if ((end = line.indexOf(" = ")) < 0) continue;
			String key = line.substring(start, end).trim();
			String value = line.substring(end + 3).trim();
			int i;
			// Indexed keys are split into base, id and field: "user[admin].name" has "[" at 4 and
			// "]" at 10, giving sub "user", id "admin", field "name" and stored key "user_admin".
			if ((i = key.indexOf("[")) > 0) {
				int j;
				j = key.indexOf("]");
				String field = key.substring(j + 2);
				String id = key.substring(i + 1, j);
				String sub = key.substring(0, i);
				key = sub + "_" + id;
				SelectComplexData data = (SelectComplexData) result.get(key);
				if (data == null) {
					data = new SelectComplexData(key);
					result.put(key, data);
				} 
				data.add(field, value);
				// The same SelectComplexData is reachable both as result["user_admin"] and as
				// result["user"]["admin"], which is the nested map Selectables reads.
				if (!result.containsKey(sub)) {
					result.put(sub, new HashMap<String, SelectComplexData>());
				}
				((HashMap<String, SelectComplexData>) result.get(sub)).put(id, data);
			} 
			else {
				// Plain keys keep only the last value when a key repeats.
				result.put(key, value);
			}
		}
		return result;		 		
	}
	
	public static String getSelectFields(Context context, String type, String parent, String index) throws MatrixException {
	  HashMap<String,SelectType> sel = getSelectables(context, type, parent);
	  
	  StringBuffer result = new StringBuffer();
	  
		// The selectables live in a HashMap, so the order of fields in the clause is not fixed.
		Set<String> keys = sel.keySet();
		String key;
		Iterator<String> iter = keys.iterator();
		while (iter.hasNext()) {
		  key = iter.next();
			SelectType selType = sel.get(key);
			// bogus entry 
			if (key == null || key.equals("")) {
				continue;
			}
			if (result.length() > 0) result.append(" ");
			// With an index, the parent name and one more character are stripped from the key and
			// the indexed prefix added, so parent "attribute", index "Cost" and key
			// "attribute.value" give "attribute[Cost].value".
			if (!isNull(index)) {
			  result.append(parent + "[" + index + "].");
			  key = key.substring(parent.length() + 1);
			}
			
			switch (selType) {
				case SELECTABLE_SIMPLE :
					result.append(key);
					break;
				case SELECTABLE_SINGLE_TYPE:
				case SELECTABLE_ARRAY_TYPE:
					// Array and single-type fields ask for all their subfields, so "from" becomes
					// "from[].* ".
					result.append(key + "[].* ");
					break;
			}
		}
		return result.toString();
	}
	

	
	private static boolean isNull(String str) {
		return (str == null || "".equals(str));
	}

	/**
	 * Always throws: a MatrixException is rethrown as it is, and any other exception becomes a new
	 * MatrixException carrying only its message.
	 */
	public static void handleError(Exception e) throws MatrixException
	{
		if (e instanceof MatrixException) {
			throw (MatrixException)e;
		} else {
			throw new MatrixException(e.getMessage());
		}		
	}

	/**
	 * Wraps in single quotes unless the text holds one, then in double quotes, so "abc" becomes
	 * 'abc' and "it's" becomes "it's" in double quotes; no character is escaped.
	 */
	public static String quote(String str) {
		int q = '\'';
		if (str.indexOf("'") >= 0) q = '\"';
		return (char)q + str + (char)q;
	}
	
	/**
	 * This method adds an item to arrayList
	 * @param inArrayList
	 * @param item
	 */
	protected static void addItem(ArrayList<String> inArrayList, String item){
		// Keeps the list free of duplicates by a linear contains check before adding.
		if(! inArrayList.contains(item )){
			inArrayList.add(item);        
		}
	}
	
	/** This method returns the list of type objects
	 * @param type
	 * @throws MatrixException
	 * @throws IOException
	 */
	public static List<Map<String,?>> getList(Context context, String type)
	throws MatrixException, IOException
	{
		MQLCommand cmd = new MQLCommand();
		// This text is used only in the error message; the command itself passes the type as the
		// $1 argument.
		String mql = "list " + quote(type);
		List<Map<String,?>> result = new ArrayList<Map<String,?>>();
	    if (!cmd.executeCommand(context, "list $1", new String[] {type}))
	         throw new MatrixException("Can't get list of " + type + " for " + cmd.getError() + "\nCommand: " + mql);
	    
	    String res = cmd.getResult();
	    if (res == null || res.length() == 0) {
	    	return result;
	    }
		  
		BufferedReader reader = new BufferedReader(new StringReader(res));
		  
		String line;
		while ((line = reader.readLine()) != null) {
	        
	        // Each output line is one object name; the empty key, parent and index mean no parent
	        // prefix, one extra space in the command and a cache key of the type plus "_".
	        result.add(getData(context, type, line.trim(), "", "", ""));
		}
		return result;
	}	
}
