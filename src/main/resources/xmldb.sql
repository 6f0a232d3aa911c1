-- Tables of com.valtevex.XMLDB (names as in XMLDBDefs); UIDs come from the UID server.
-- The rows of a node's value, attributes and file go with its Node row (ON DELETE CASCADE).
-- Case-sensitive like XML; the case-insensitive searches add COLLATE latin1_general_ci.
CREATE TABLE IF NOT EXISTS Node (
  UID      VARCHAR(27)  NOT NULL,
  UIDpNode VARCHAR(27)  NOT NULL,
  Name     VARCHAR(255) NOT NULL,
  NodeType VARCHAR(5)   NOT NULL,
  PRIMARY KEY (UID)
) COLLATE latin1_general_cs;

CREATE TABLE IF NOT EXISTS NodeVal (
  UIDpNode VARCHAR(27) NOT NULL,
  Value    TEXT,
  PRIMARY KEY (UIDpNode),
  FOREIGN KEY (UIDpNode) REFERENCES Node (UID) ON DELETE CASCADE
) COLLATE latin1_general_cs;

CREATE TABLE IF NOT EXISTS Attrib (
  UIDpNode VARCHAR(27)  NOT NULL,
  Name     VARCHAR(255) NOT NULL,
  Value    TEXT,
  PRIMARY KEY (UIDpNode, Name),
  FOREIGN KEY (UIDpNode) REFERENCES Node (UID) ON DELETE CASCADE
) COLLATE latin1_general_cs;

CREATE TABLE IF NOT EXISTS XMLFile (
  UIDpNode VARCHAR(27)  NOT NULL,
  Name     VARCHAR(255) NOT NULL,
  Path     TEXT,
  PRIMARY KEY (UIDpNode),
  FOREIGN KEY (UIDpNode) REFERENCES Node (UID) ON DELETE CASCADE
) COLLATE latin1_general_cs;
