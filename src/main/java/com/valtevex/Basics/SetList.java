package com.valtevex.Basics;

import java.util.Collection;
import java.util.Iterator;

//==============================================================================
/** class to represent a sortable SetList of Strings </br>
*/
//==============================================================================
public class SetList extends RsltLst<String> {
    static final long serialVersionUID = 61940017L;


    //=======================================================================
    /**
     * Creates an empty SetList
     */
    //=======================================================================
    public SetList() {
        init();
    }

    //=======================================================================
    /**
     * "SetList(2D-table)" creates a SetList by using the values of the first
     * column. The status of the 2D-table is taken as current status.
     * @param p_2DArr [IN] the 2D-array.
     */
    //=======================================================================
    public SetList(Rslt2DArray p_2DArr) {
        init();
        if (p_2DArr.isOK()) {
            int x = p_2DArr.size();
            for (int i = 0; i < x; i++) {
                add(p_2DArr.getCell(0, i));
            }
        }
       setRsltStat(p_2DArr);
    }

    //=======================================================================
    /**
     * SetList(..) is the Copy-Constructor plus the status.
     *
     * @param p_sLst the source-SetList.
     */
    //=======================================================================
    public SetList(SetList p_sLst) {
        super(p_sLst);
        init();
        setRsltStat(p_sLst);
    }

    //=======================================================================
    /**
     * "SetList(..)" is the copy-constructor from a Collection of Strings.
     *
     * @param p_Coll the source-Collection.
     */
    //=======================================================================
    public SetList(Collection<String> p_Coll) {
        super(p_Coll);
        init();
    }


    //=======================================================================
    /**
     * initialize <Rslt> for this class
     *
     */
    //=======================================================================
    @Override
    protected void init() {
        m_Result = new Rslt(getClass());
    }


    //=======================================================================
    /**
     * getString(idx) return the String at position "idx".
     *
     * @param p_index the index of the desired entry.
     * @return the String at this position.
     */
    //=======================================================================
    public String getString(int p_index) {
        return super.get(p_index);
    }


    //=======================================================================
    /**
     * set(idx, String) stores the String at position "idx".
     *
     * @param p_index the index of the desired entry.
     * @param p_Val   the desired value.
     * @return the old value at this position.
     */
    //=======================================================================
    @Override
    public String set(int p_index, String p_Val) {
        return super.set(p_index, p_Val);
    }


    //=======================================================================
    /**
     * add(String) adds a String at the end of the list and changes the status to OK.
     *
     * @param p_val the value to store.
     * @return the result of adding to the list.
     */
    //=======================================================================
    @Override
    public boolean add(String p_val) {
        boolean b = super.add(p_val);
        setOK();
        return b;
    }


    //=======================================================================
    /**
     * distinct() produce a list of non-identical Strings out of the readily avaiable SetList!
     * The implementation uses the ability to sort.
     */
    //=======================================================================
    public void distinct() {
        sort();
        int x = super.size() - 1;
        for (int i = 0; i < x; i++) {
           Object anObj  = this.get(i);
           if (anObj.equals(this.get(i + 1))) {
               super.remove(i);
               x = super.size() - 1;
               i--;
           }
        }
    }

    //=======================================================================
    /**
     * doSort() one single cycle of a very primitive BubbleSort.
     *
     * @return true if at least one change has been done.
     */
    //=======================================================================
    protected boolean doSort() {
        boolean notSorted = false;
        int x = this.size();
        if (x > 1) {
            String entry1 = this.getString(0);
            for (int i = 1; i < x; i++) {
                String entry2 = this.getString(i);
                if(entry1.compareTo(entry2) > 0) {
                    this.set(i - 1, entry2);
                    this.set(i, entry1);
                    notSorted = true;
                }
                else
                    entry1 = entry2;
            }
            return notSorted;
        }
        return notSorted;
    }

    //=======================================================================
    /**
     * intersect() produces the intersection-set out of the two involved sets.
     *
     * @param p_aLst the other set.
     */
    //=======================================================================
    public void intersect(SetList p_aLst) {
        p_aLst.sort();
        sort();
        int x = size();
        int y = p_aLst.size();
        int i = 0;
        int j = 0;
        while (i < x && j < y) {
            String theirStr = p_aLst.getString(j);
            String myStr = this.getString(i);
            int cmp = myStr.compareTo(theirStr);
            if (cmp < 0) {
                this.remove(i);
                x = size(); // Whole list has become shorter
            }
            else if (cmp == 0) {
                i++;
                j++;
            }
            else {
                j++;
            }
        }

        // Remove the rest of the list
        for (x = size(); i < x; x = size()) {
            super.remove(i);
        }
    }

    //=======================================================================
    /**
     * join() adds parameter list to the current list
     * - regardless of the resp. status or double indexes.
     *
     * If the other list is not empty and the current result is empty or OK, then the result takes over STAT_OK.
     *
     * @param p_aLst the source-SetList.
     */
    //=======================================================================
    public void join(SetList p_aLst) {
        Iterator<String> it = p_aLst.iterator();
        if (it.hasNext() &&
           (isInStat(RsltStatVal.notInit) || isOK(true)))
            setOK();

        while (it.hasNext()) {
             String str = it.next();
            this.add(str);
        }
    }

    //=======================================================================
    /**
     * merge() adds a list to the current list and eliminates double records.
     *
     * @param p_aLst the source-SetList.
     */
    //=======================================================================
    public void merge(SetList p_aLst) {
        join(p_aLst);
        distinct();
    }

    //=======================================================================
    /**
     * sort() sort the current list - increasing.
     */
    //=======================================================================
    public void sort() {
        boolean notSorted = true;
        while (notSorted) {
            notSorted = doSort();
        }
    }

}
