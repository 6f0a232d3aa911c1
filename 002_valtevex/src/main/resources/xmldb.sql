-- Tables of com.valtevex.XMLDB (names as in XMLDBDefs); UIDs come from the UID server.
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
  PRIMARY KEY (UIDpNode)
) COLLATE latin1_general_cs;

CREATE TABLE IF NOT EXISTS Attrib (
  UIDpNode VARCHAR(27)  NOT NULL,
  Name     VARCHAR(255) NOT NULL,
  Value    TEXT,
  PRIMARY KEY (UIDpNode, Name)
) COLLATE latin1_general_cs;

CREATE TABLE IF NOT EXISTS XMLFile (
  UIDpNode VARCHAR(27)  NOT NULL,
  Name     VARCHAR(255) NOT NULL,
  Path     TEXT,
  PRIMARY KEY (UIDpNode)
) COLLATE latin1_general_cs;
