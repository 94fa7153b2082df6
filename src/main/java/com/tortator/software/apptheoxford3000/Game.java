/*
 * Builds a multiple-choice round from a word list. The list constructor keeps up to 20 words
 * through GetListRandom and stores their count in SizeNewList. GetListKetQua returns four shuffled
 * choices for a correct index, and GetTuVungDung returns the word at an index of that same kept
 * list.
 */
package com.tortator.software.apptheoxford3000;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Game {
    public List<TuVung> NewListTuVung =  new ArrayList<>();
    public int SizeNewList = 0;
    /**
     * viTriDung must be a valid index. With 20 words and viTriDung 18, the choices are 18, 19, 0
     * and 1. With fewer than four words, indices repeat: 3 words and viTriDung 0 give 0, 1, 2, 0.
     * An empty list yields no choices.
     */
    public List<TuVung> GetListKetQua(int viTriDung)
    {
        List<TuVung> list = new ArrayList<>();
        if(NewListTuVung.size() == 0)
            return  list;
        int a = 0;
        int b = 0;
        int c = 0;
        if(NewListTuVung.size() == 20) {
            a = (viTriDung + 1) % 20;
            b = (viTriDung + 2) % 20;
            c = (viTriDung + 3) % 20;
            list.add(NewListTuVung.get(viTriDung));
            list.add(NewListTuVung.get(a));
            list.add(NewListTuVung.get(b));
            list.add(NewListTuVung.get(c));
        }
        else{
            int size = NewListTuVung.size();
            a = (viTriDung + 1) % size;
            b = (viTriDung + 2) % size;
            c = (viTriDung + 3) % size;
            list.add(NewListTuVung.get(viTriDung));
            list.add(NewListTuVung.get(a));
            list.add(NewListTuVung.get(b));
            list.add(NewListTuVung.get(c));
        }
        // The shuffle keeps the correct word from always coming first.
        Collections.shuffle(list);
        return  list;
    }
    public  Game(){
        SizeNewList = 0;
    }
    public Game(List<TuVung> ListTuVung)
    {
        NewListTuVung = GetListRandom(ListTuVung);
        SizeNewList = NewListTuVung.size();
    }
    /**
     * Below 20 words, the result is the input list itself, so the shuffle also reorders it. From
     * 20 up, the first 20 are copied in input order before the input is shuffled. A null input
     * ends as an empty list.
     */
    public List<TuVung> GetListRandom(List<TuVung> ListTuVung){
        List<TuVung> tus = new ArrayList<>();
        try {
            if (ListTuVung.size() < 20)
                tus = ListTuVung;
            else {
                for (int i = 0; i < 20; i++) {
                    tus.add(ListTuVung.get(i));
                }
            }
            Collections.shuffle(ListTuVung);
        }
        catch (Exception ex){}
        return tus;
    }
    public TuVung GetTuVungDung(int i){
        return NewListTuVung.get(i);
    }
}
