// Stand-in for the database server and its interface library: an in-process server that keeps its
// data in memory, shared by every session opened on the same server name in one JVM. It holds
// admin objects (vaults, unique keys, pages, roles and any other type that MQL adds), each user's
// workspace objects (tool sets, filters, cues, tables), files, and each session's transaction.
// It runs the MQL commands add, list and print.
package com.matrixone.jdl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import matrix.util.MatrixException;

public class bosInterface
{
  private static final Map<String, bosInterface> _servers = new HashMap<>();

  /** Everything the server stores; a transaction's abort puts back the entries its session changed. */
  private static class Data
  {
    /** type, then name, then field, then the field's values */
    final Map<String, Map<String, Map<String, List<String>>>> admin = new TreeMap<>();
    /** kind and user, then name */
    final Map<String, Map<String, bosWorkspaceSt>> workspace = new TreeMap<>();
    final Map<String, byte[]> files = new TreeMap<>();

    Data()
    {
      for (String type : new String[] {"vault", "uniquekey", "page", "role"})
        admin.put(type, new TreeMap<>());
    }
  }

  private final Data _data = new Data();

  /** The server of that name, started on first use. */
  public static synchronized bosInterface connect(String server) throws MatrixException
  {
    if (server == null || server.isEmpty())
      throw new MatrixException("No server name given");
    return _servers.computeIfAbsent(server, name -> new bosInterface());
  }

  public bosContext openSession(String user) throws MatrixException
  {
    if (user == null || user.isEmpty())
      throw new MatrixException("No user name given");
    return new bosContext(user);
  }

  /** Ends the session; a transaction still open is aborted. */
  public synchronized void closeSession(bosContext session) throws MatrixException
  {
    if (session.isTransactionActive())
      abortTransaction(session);
  }

  public bosLattice allocLattice(bosContext session)
  {
    return new bosLattice(this);
  }

  public bosToolSet allocToolSet(bosContext session)
  {
    return new bosToolSet(this);
  }

  /** Returns what the server has kept for the client since the last call: its error messages. */
  public synchronized List<String> takeClientTasks(bosContext session)
  {
    List<String> tasks = new ArrayList<>(session._clientTasks);
    session._clientTasks.clear();
    return tasks;
  }

  private static MatrixException error(bosContext session, String message)
  {
    session._clientTasks.add(message);
    return new MatrixException(message);
  }

  // ---------------------------------------------------------------- transactions

  public synchronized void startTransaction(bosContext session, bosTransactionInfoSt info) throws MatrixException
  {
    if (session.isTransactionActive())
      throw error(session, "A transaction is already active");
    session._undo = new ArrayList<>();
    session.setTransactionParameters(info);
  }

  public synchronized void commitTransaction(bosContext session) throws MatrixException
  {
    if (!session.isTransactionActive())
      throw error(session, "No transaction is active");
    session._undo = null;
  }

  public synchronized void abortTransaction(bosContext session) throws MatrixException
  {
    if (!session.isTransactionActive())
      throw error(session, "No transaction is active");
    for (int i = session._undo.size() - 1; i >= 0; i--)
      session._undo.get(i).run();
    session._undo = null;
  }

  /** In a transaction, keeps what puts the map's entry back as it is now, for an abort. */
  private static <V> void remember(bosContext session, Map<String, V> map, String key)
  {
    if (!session.isTransactionActive())
      return;
    V old = copy(map.get(key));
    session._undo.add(() -> {
      if (old == null)
        map.remove(key);
      else
        map.put(key, old);
    });
  }

  @SuppressWarnings("unchecked")
  static <T> T copy(T obj)
  {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
        out.writeObject(obj);
      }
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
        return (T) in.readObject();
      }
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---------------------------------------------------------------- admin objects

  private Map<String, Map<String, List<String>>> objects(bosContext session, String type) throws MatrixException
  {
    Map<String, Map<String, List<String>>> objects = _data.admin.get(type);
    if (objects == null)
      throw error(session, "Unknown type '" + type + "'");
    return objects;
  }

  private Map<String, List<String>> object(bosContext session, String type, String name) throws MatrixException
  {
    Map<String, List<String>> fields = objects(session, type).get(name);
    if (fields == null)
      throw error(session, type + " '" + name + "' does not exist");
    return fields;
  }

  private static String first(Map<String, List<String>> fields, String field)
  {
    List<String> values = fields.get(field);
    return values == null ? "" : values.get(0);
  }

  private static String[] all(Map<String, List<String>> fields, String field)
  {
    return fields.getOrDefault(field, List.of()).toArray(new String[0]);
  }

  /** Adds an object of the type, which becomes known if it was not; fields come as field, value. */
  public synchronized void addAdmin(bosContext session, String type, String name, String... fieldValues) throws MatrixException
  {
    Map<String, Map<String, List<String>>> objects = _data.admin.computeIfAbsent(type, t -> new TreeMap<>());
    if (objects.containsKey(name))
      throw error(session, type + " '" + name + "' already exists");
    if (fieldValues.length % 2 != 0)
      throw error(session, "No value for field '" + fieldValues[fieldValues.length - 1] + "'");
    remember(session, objects, name);
    Map<String, List<String>> fields = new LinkedHashMap<>();
    for (int i = 0; i < fieldValues.length; i += 2)
      fields.computeIfAbsent(fieldValues[i], f -> new ArrayList<>()).add(fieldValues[i + 1]);
    objects.put(name, fields);
  }

  public synchronized boolean existsAdmin(bosContext session, String type, String name) throws MatrixException
  {
    return objects(session, type).containsKey(name);
  }

  /** The field's first value, "" when the object has none. */
  public synchronized String getAdminField(bosContext session, String type, String name, String field) throws MatrixException
  {
    return first(object(session, type, name), field);
  }

  public synchronized void setAdminField(bosContext session, String type, String name, String field, String value) throws MatrixException
  {
    Map<String, List<String>> fields = object(session, type, name);
    remember(session, objects(session, type), name);
    fields.put(field, new ArrayList<>(List.of(value)));
  }

  public synchronized void removeAdmin(bosContext session, String type, String name) throws MatrixException
  {
    object(session, type, name);
    remember(session, objects(session, type), name);
    objects(session, type).remove(name);
  }

  synchronized bosVaultSt[] vaults(String partition, boolean hidden)
  {
    List<bosVaultSt> vaults = new ArrayList<>();
    for (Map.Entry<String, Map<String, List<String>>> vault : _data.admin.get("vault").entrySet()) {
      bosVaultSt st = new bosVaultSt();
      st.name = vault.getKey();
      st.isHidden = Boolean.parseBoolean(first(vault.getValue(), "hidden"));
      if ((hidden || !st.isHidden) && (partition == null || partition.equals(first(vault.getValue(), "partition"))))
        vaults.add(st);
    }
    return vaults.toArray(new bosVaultSt[0]);
  }

  public synchronized String[] listAllUniqueKeys(bosContext session)
  {
    return _data.admin.get("uniquekey").keySet().toArray(new String[0]);
  }

  /** The keys for the type or global ones, enabled only and global only when asked. */
  public synchronized String[] listUniqueKeys(bosContext session, String type, boolean enabledOnly, boolean globalOnly) throws MatrixException
  {
    List<String> names = new ArrayList<>();
    for (String name : listAllUniqueKeys(session)) {
      bosUniqueKeySt key = openUniqueKey(session, name);
      if ((key.isGlobal || Arrays.asList(key.typeList).contains(type)) && (key.isEnabled || !enabledOnly)
          && (key.isGlobal || !globalOnly))
        names.add(name);
    }
    return names.toArray(new String[0]);
  }

  public synchronized bosUniqueKeySt openUniqueKey(bosContext session, String name) throws MatrixException
  {
    Map<String, List<String>> fields = object(session, "uniquekey", name);
    bosUniqueKeySt st = new bosUniqueKeySt();
    st.description = first(fields, "description");
    st.keys = all(fields, "key");
    st.values = all(fields, "value");
    st.isGlobal = Boolean.parseBoolean(first(fields, "global"));
    st.isEnabled = Boolean.parseBoolean(first(fields, "enabled"));
    st.typeList = all(fields, "type");
    st.relType = first(fields, "relationship");
    st.busIntf = first(fields, "interface");
    return st;
  }

  // ---------------------------------------------------------------- MQL

  /**
   * Runs one command and returns its output. $1, $2, … stand for the arguments; quotes group
   * words into one value.
   */
  public synchronized String executeMQL(bosContext session, String command, String[] args) throws MatrixException
  {
    List<String> words = words(session, command, args == null ? new String[0] : args);
    String verb = words.isEmpty() ? "" : words.get(0);
    // Only the verbs add, list and print are run in this stub, and only in the word counts checked
    // here; any other command, such as modify or delete, which MQL itself accepts, ends in the
    // unknown-command error and is also queued for takeClientTasks.
    if (verb.equals("add") && words.size() >= 3)
      addAdmin(session, words.get(1), words.get(2), words.subList(3, words.size()).toArray(new String[0]));
    else if (verb.equals("list") && words.size() == 2)
      return String.join("\n", objects(session, words.get(1)).keySet());
    else if (verb.equals("print") && words.size() >= 3 && words.get(2).equals("selectable"))
      return selectables(session, words.get(1), words.size() > 3 ? words.get(3) : null);
    else if (verb.equals("print") && words.size() >= 4 && words.contains("select"))
      return print(session, words.get(1), words.get(2), words.subList(words.indexOf("select") + 1, words.size()));
    else
      throw error(session, "Unknown command '" + command + "'");
    return "";
  }

  private static List<String> words(bosContext session, String command, String[] args) throws MatrixException
  {
    List<String> words = new ArrayList<>();
    int i = 0;
    while (i < command.length()) {
      char c = command.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      } else if (c == '\'' || c == '"') {
        int end = command.indexOf(c, i + 1);
        if (end < 0)
          throw error(session, "Unclosed quote in '" + command + "'");
        words.add(command.substring(i + 1, end));
        i = end + 1;
      } else {
        int end = i;
        while (end < command.length() && !Character.isWhitespace(command.charAt(end)))
          end++;
        String word = command.substring(i, end);
        if (word.matches("\\$\\d+")) {
          int n = Integer.parseInt(word.substring(1));
          if (n < 1 || n > args.length)
            throw error(session, "No argument for " + word);
          word = args[n - 1];
        }
        words.add(word);
        i = end;
      }
    }
    return words;
  }

  /** Two header lines, then one selectable a line: field[] for bracketed ones, or parent.field. */
  private String selectables(bosContext session, String type, String parent) throws MatrixException
  {
    Set<String> selectables = new TreeSet<>();
    if (parent == null)
      selectables.add("name");
    for (Map<String, List<String>> fields : objects(session, type).values()) {
      for (String field : fields.keySet()) {
        int bracket = field.indexOf('[');
        if (parent == null)
          selectables.add(bracket < 0 ? field : field.substring(0, bracket) + "[]");
        else if (bracket > 0 && field.startsWith(parent + "["))
          selectables.add(parent + field.substring(field.indexOf(']') + 1));
      }
    }
    return "selectables of " + type + (parent == null ? "" : " " + parent) + "\n----\n"
        + String.join("\n", selectables);
  }

  /** A header line, then "field = value" lines; "sub[].*" gives every "sub[id].field" line. */
  private String print(bosContext session, String type, String name, List<String> select) throws MatrixException
  {
    Map<String, List<String>> fields = object(session, type, name);
    StringBuilder out = new StringBuilder(type + " " + name + "\n");
    for (String selectable : select) {
      if (selectable.equals("name"))
        out.append("name = ").append(name).append('\n');
      for (Map.Entry<String, List<String>> field : fields.entrySet()) {
        String key = field.getKey();
        if (key.equals(selectable)
            || (selectable.endsWith("[].*") && key.startsWith(selectable.substring(0, selectable.length() - 3))))
          for (String value : field.getValue())
            out.append(key).append(" = ").append(value).append('\n');
      }
    }
    return out.toString();
  }

  // ---------------------------------------------------------------- files

  public synchronized void writeFile(bosContext session, String name, byte[] contents) throws MatrixException
  {
    if (name == null || name.isBlank())
      throw error(session, "No file name given");
    remember(session, _data.files, name);
    _data.files.put(name, contents.clone());
  }

  public synchronized byte[] readFile(bosContext session, String name) throws MatrixException
  {
    byte[] contents = _data.files.get(name);
    if (contents == null)
      throw error(session, "File '" + name + "' does not exist");
    return contents.clone();
  }

  // ---------------------------------------------------------------- workspace objects

  private Map<String, bosWorkspaceSt> workspace(String kind, String user)
  {
    return _data.workspace.computeIfAbsent(kind + ":" + user, k -> new TreeMap<>());
  }

  private bosWorkspaceSt stored(bosContext session, String kind, String user, String name) throws MatrixException
  {
    bosWorkspaceSt st = workspace(kind, user).get(name);
    if (st == null)
      throw error(session, kind + " '" + name + "' does not exist");
    return st;
  }

  public synchronized bosWorkspaceSt getWorkspace(bosContext session, String kind, String user, String name) throws MatrixException
  {
    return copy(stored(session, kind, user, name));
  }

  public synchronized boolean existsWorkspace(bosContext session, String kind, String user, String name)
  {
    return workspace(kind, user).containsKey(name);
  }

  public synchronized void createWorkspace(bosContext session, String kind, String user, bosWorkspaceSt st) throws MatrixException
  {
    if (existsWorkspace(session, kind, user, st.name))
      throw error(session, kind + " '" + st.name + "' already exists");
    remember(session, workspace(kind, user), st.name);
    workspace(kind, user).put(st.name, copy(st));
  }

  public synchronized void updateWorkspace(bosContext session, String kind, String user, bosWorkspaceSt st) throws MatrixException
  {
    stored(session, kind, user, st.name);
    remember(session, workspace(kind, user), st.name);
    workspace(kind, user).put(st.name, copy(st));
  }

  public synchronized void removeWorkspace(bosContext session, String kind, String user, String name) throws MatrixException
  {
    stored(session, kind, user, name);
    remember(session, workspace(kind, user), name);
    workspace(kind, user).remove(name);
  }

  public synchronized bosWorkspaceSt copyWorkspace(bosContext session, String kind, String user, String name, String newName) throws MatrixException
  {
    bosWorkspaceSt st = getWorkspace(session, kind, user, name);
    st.name = newName;
    createWorkspace(session, kind, user, st);
    return st;
  }

  public synchronized void renameWorkspace(bosContext session, String kind, String user, String name, String newName) throws MatrixException
  {
    copyWorkspace(session, kind, user, name, newName);
    remember(session, workspace(kind, user), name);
    workspace(kind, user).remove(name);
  }

  /** The user's filters, cues, tool sets and tables, and the roles with the named one active. */
  public synchronized bosAllVisualsSt loadVisuals(bosContext session, String user, String role)
  {
    bosAllVisualsSt st = new bosAllVisualsSt();
    st.filters = copy(workspace("filter", user).values().toArray(new bosVisualSt[0]));
    st.cues = copy(workspace("cue", user).values().toArray(new bosVisualSt[0]));
    st.tools = copy(workspace("toolset", user).values().toArray(new bosToolSetSt[0]));
    st.tables = copy(workspace("table", user).values().toArray(new bosTableSt[0]));
    List<bosRoleSt> roles = new ArrayList<>();
    for (String name : _data.admin.get("role").keySet()) {
      bosRoleSt roleSt = new bosRoleSt();
      roleSt.name = name;
      roleSt.isActive = name.equals(role);
      roles.add(roleSt);
    }
    st.roles = roles.toArray(new bosRoleSt[0]);
    return st;
  }
}
