// Stand-in for the sectioned-recyclerview-adapter library, which no registry serves: only what this
// app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rows of its sections in the order they were added. Counts and view types are read from
 * the sections on every call, so a section whose item total changed shows it after
 * notifyDataSetChanged.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Each section gets two view types, header and item. The library reserves more per section,
     * for its footer and its loading, failed and empty states.
     */
    private static final int VIEW_TYPE_QTY = 2;

    private final List<Section> sections = new ArrayList<>();

    public SectionedRecyclerViewAdapter() {
    }

    /**
     * Unlike the library's addSection, which returns a key for the section, this returns nothing.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section counts here. The library skips sections that are not visible.
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int sectionStart = 0;
        for (int i = 0; i < sections.size(); i++) {
            int total = sections.get(i).getSectionItemsTotal();
            if (position < sectionStart + total) {
                return i * VIEW_TYPE_QTY + (position == sectionStart ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            sectionStart += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / VIEW_TYPE_QTY);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sectionStart = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < sectionStart + total) {
                if (position == sectionStart) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - sectionStart - 1);
                }
                return;
            }
            sectionStart += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
