/*
 * Shows the material linked to one product as a sectioned list, where each row opens either an
 * in-app detail fragment or a web link. onCreateView takes the product's Document by its data
 * type. If the document has no list items, it builds one section per kind of reference, with a
 * fixed title. Otherwise it builds one section for each non-empty list item, titled by that item.
 * Guidelines, Q&As, scenarios and roadmaps are looked up by id through services, and ids that
 * don't resolve are left out. The product lives in a field that onSaveInstanceState parcels and
 * onCreate restores, and RelatedInfoSection turns the gathered rows into views and click handling.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import app.catalog.GuidelineService;
import app.catalog.QandAService;
import app.catalog.RoadmapRepository;
import app.catalog.ScenarioRepository;
import app.catalog.ServiceRegistry;
import app.controller.TileFactory;
import app.util.CommonUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.QAndA;
import nl.renravex.lciapp.model.product.Roadmap;
import nl.renravex.lciapp.model.product.Scenario;
import nl.renravex.lciapp.model.product.guideline.Document;
import nl.renravex.lciapp.model.product.guideline.Download;
import nl.renravex.lciapp.model.product.guideline.Guideline;
import nl.renravex.lciapp.model.product.guideline.Link;
import nl.renravex.lciapp.model.product.guideline.ListItem;
import nl.renravex.lciapp.model.recycler.HeaderViewHolder;
import nl.renravex.lciapp.model.recycler.ItemObject;
import nl.renravex.lciapp.model.recycler.ItemObjectFactory;
import nl.renravex.lciapp.model.recycler.ItemViewHolder;
import nl.renravex.lciapp.view.fragment.education.QAndADetailFragment;
import nl.renravex.lciapp.view.fragment.roadmap.RoadmapDetailTilesFragment;
import nl.renravex.lciapp.view.fragment.scenario.ScenarioDetailTilesFragment;

public class SectionedRelatedInfoFragment extends Fragment {

    /**
     * Replaced with a new instance in every onCreateView, so sections from an earlier view never
     * pile up.
     */
    private SectionedRecyclerViewAdapter adapter;

    /**
     * Builds the tile list handed to each guideline detail fragment.
     */
    private final TileFactory tileFactory;

    @BindView(R.id.related_info_recyclerview)
    RecyclerView relatedInfoRecyclerView;

    /**
     * Set by newInstance or restored in onCreate; when it is null, the list stays empty.
     */
    private Product product;

    public static SectionedRelatedInfoFragment newInstance(Product product) {
        CommonUtils.requireNonNull(product, "Required argument product is null for SectionedRelatedInfoFragment");

        SectionedRelatedInfoFragment sectionedRelatedInfoFragment = new SectionedRelatedInfoFragment();
        // Kept in a field rather than in fragment arguments; onSaveInstanceState parcels it so it
        // survives recreation.
        sectionedRelatedInfoFragment.product = product;

        return sectionedRelatedInfoFragment;
    }

    public SectionedRelatedInfoFragment() {
        // Fetched from the registry in the constructor, so TileFactory must be registered before
        // any instance exists, including one the framework recreates through this no-argument
        // constructor.
        this.tileFactory = (TileFactory) ServiceRegistry.getInstance().getService(TileFactory.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the product under the same key that onSaveInstanceState writes, replacing
        // whatever the field held.
        if (null != savedInstanceState && savedInstanceState.containsKey("relatedinfo_key")) {
            product = savedInstanceState.getParcelable("relatedinfo_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related_info_sectioned, container, false);
        ButterKnife.bind(this, view);
        relatedInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        relatedInfoRecyclerView.setAdapter(adapter);

        // With nested scrolling off, the list moves together with an enclosing scrolling parent
        // instead of scrolling on its own.
        relatedInfoRecyclerView.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that item changes never change its own size, so it can skip
        // re-measuring itself.
        relatedInfoRecyclerView.setHasFixedSize(true);



        // A fresh adapter, so the sections are built from scratch from the current product.
        adapter = new SectionedRecyclerViewAdapter();

        // Without a product, only a debug line is logged and the list has no sections.
        if (null == product) {
            CommonUtils.logDebug("SectionedRelatedInfoFragment", "Failed to load 'product' object.");

        } else {

            Document document = null;
            // Each data type keeps its Document under its own getter, and the casts rely on the
            // data type matching the class. Any other type gives a null document and an empty
            // list.
            switch (product.getDataType()) {
                case GUIDELINE:
                    document = ((Guideline) product).getDocuments();
                    break;
                case ISI:
                    document = ((QAndA) product).getDocument();
                    break;
                case SCENARIO:
                    document = ((Scenario) product).getDocument();
                    break;
                case ROADMAP:
                    document = ((Roadmap) product).getDocument();
                    break;
                default:
                    document = null;
            }

            if (null != document) {

                // without list items the documents are grouped per type
                if (!CommonUtils.isNotEmpty(document.getListItems())) {
                    // Each kind of reference gets its own section with a fixed title, in this
                    // order: Q&As, downloads, links, guidelines, scenarios, roadmaps. A kind with
                    // no entries gets no section.
                    if (CommonUtils.isNotEmpty(document.getqAndAs())) {

                        RelatedInfoSection relatedInfoSection =
                                new RelatedInfoSection("Publieksinformatie");

                        for (QAndA qAndA : document.getqAndAs()) {
                            // Each referenced Q&A is fetched by id to get the full object, and an
                            // id the service doesn't know is skipped. A section can therefore have
                            // fewer rows than the document lists, or none at all.
                            Product qAndAProduct = ((QandAService) ServiceRegistry.getInstance().getService(QandAService.class.getName())).getById(qAndA.getId());
                            if (null != qAndAProduct) {
                                relatedInfoSection.addItem(
                                        ItemObjectFactory.createItemObjectWithTextAndFragment(qAndAProduct.getName(),
                                                QAndADetailFragment.newInstance((QAndA) qAndAProduct)));
                            }
                        }

                        // Added even when no id resolved, which leaves a section with no rows.
                        adapter.addSection(relatedInfoSection);
                    }

                    if (CommonUtils.isNotEmpty(document.getDownloads())) {
                        RelatedInfoSection relatedInfoSection =
                                new RelatedInfoSection("Bijlage(n)");

                        for (Download download : document.getDownloads()) {
                            // Downloads need no lookup: the file's description becomes the row
                            // text and its URL the web link.
                            String linkUrl = download.getFile().getUrl();

                            relatedInfoSection.addItem(
                                    ItemObjectFactory.createItemObjectWithTextAndWeblink(download.getFile().getDescription(), linkUrl));

                        }

                        adapter.addSection(relatedInfoSection);
                    }

                    if (CommonUtils.isNotEmpty(document.getLinks())) {
                        RelatedInfoSection relatedInfoSection =
                                new RelatedInfoSection("Link(s)");

                        for (Link link : document.getLinks()) {

                            // Links need no lookup either: the title is the row text and the URI
                            // the web link.
                            relatedInfoSection.addItem(
                                    ItemObjectFactory.createItemObjectWithTextAndWeblink(link.getTitle(), link.getUri()));

                        }

                        adapter.addSection(relatedInfoSection);
                    }

                    if (CommonUtils.isNotEmpty(document.getGuidelines())) {
                        RelatedInfoSection relatedInfoSection =
                                new RelatedInfoSection("Richtlijn(en)");

                        for (Guideline guideline : document.getGuidelines()) {
                            // The detail fragment and its tiles are built here, once per row and
                            // with the current context, not when the row is tapped.
                            Product guidelineProduct = ((GuidelineService) ServiceRegistry.getInstance().getService(GuidelineService.class.getName())).getById(guideline.getId());
                            if (null != guidelineProduct) {
                                relatedInfoSection.addItem(
                                        ItemObjectFactory.createItemObjectWithTextAndFragment(guidelineProduct.getName(),
                                                GuidelineDetailTilesFragment.newInstance(this.tileFactory.createGuidelineTiles(this.getContext(), (Guideline) guidelineProduct),
                                                        (Guideline) guidelineProduct)));
                            }
                        }

                        adapter.addSection(relatedInfoSection);
                    }

                    if (CommonUtils.isNotEmpty(document.getScenarios())) {
                        RelatedInfoSection relatedInfoSection =
                                new RelatedInfoSection("Draaiboek(en)");

                        // The scenario repository is fetched once for the whole loop.
                        ScenarioRepository scenarioService =
                                (ScenarioRepository) ServiceRegistry.getInstance().getService(ScenarioRepository.class.getName());

                        for (Scenario scenario : document.getScenarios()) {
                            Product scenarioProduct = scenarioService.getById(scenario.getId());
                            if (null != scenarioProduct) {
                                relatedInfoSection.addItem(
                                        ItemObjectFactory.createItemObjectWithTextAndFragment(scenarioProduct.getName(),
                                                ScenarioDetailTilesFragment.newInstance(scenarioProduct)));
                            }
                        }

                        adapter.addSection(relatedInfoSection);
                    }

                    if (CommonUtils.isNotEmpty(document.getRoadmaps())) {
                        RelatedInfoSection relatedInfoSection =
                                new RelatedInfoSection("Stappenplan(nen)");

                        for (Roadmap roadmap : document.getRoadmaps()) {
                            // Roadmaps are fetched by id like Q&As, and unknown ids are skipped.
                            Product roadmapProduct = ((RoadmapRepository) ServiceRegistry.getInstance().getService(RoadmapRepository.class.getName())).getById(roadmap.getId());
                            if (null != roadmapProduct) {
                                relatedInfoSection.addItem(
                                        ItemObjectFactory.createItemObjectWithTextAndFragment(roadmapProduct.getName(),
                                                RoadmapDetailTilesFragment.newInstance(roadmapProduct)));
                            }
                        }

                        adapter.addSection(relatedInfoSection);
                    }
                }
                else{
                    // With list items, each item that passes isNotEmpty becomes one section titled
                    // by that item. It holds rows of every kind from the item's own documents, in
                    // the same order as the branch above.
                    for(ListItem listItem: document.getListItems())
                    {
                        if (listItem.isNotEmpty()) {
                            String listItemTitle = listItem.getTitle();
                            RelatedInfoSection relatedInfoSection = new RelatedInfoSection(listItemTitle);

                            if (CommonUtils.isNotEmpty(listItem.getDocuments().getqAndAs())) {
                                for (QAndA qAndA : listItem.getDocuments().getqAndAs()) {
                                    Product qAndAProduct = ((QandAService) ServiceRegistry.getInstance().getService(QandAService.class.getName())).getById(qAndA.getId());
                                    if (null != qAndAProduct) {
                                        relatedInfoSection.addItem(
                                                ItemObjectFactory.createItemObjectWithTextAndFragment(qAndAProduct.getName(),
                                                        QAndADetailFragment.newInstance((QAndA) qAndAProduct)));
                                    }
                                }
                            }

                            if (CommonUtils.isNotEmpty(listItem.getDocuments().getDownloads())) {
                                for (Download download : listItem.getDocuments().getDownloads()) {
                                    String linkUrl = download.getFile().getUrl();

                                    relatedInfoSection.addItem(
                                            ItemObjectFactory.createItemObjectWithTextAndWeblink(download.getFile().getDescription(), linkUrl));

                                }
                            }

                            if (CommonUtils.isNotEmpty(listItem.getDocuments().getLinks())) {
                                for (Link link : listItem.getDocuments().getLinks()) {
                                    relatedInfoSection.addItem(
                                            ItemObjectFactory.createItemObjectWithTextAndWeblink(link.getTitle(), link.getUri()));
                                }
                            }

                            if (CommonUtils.isNotEmpty(listItem.getDocuments().getGuidelines())) {
                                for (Guideline guideline : listItem.getDocuments().getGuidelines()) {
                                    Product guidelineProduct = ((GuidelineService) ServiceRegistry.getInstance().getService(GuidelineService.class.getName())).getById(guideline.getId());
                                    if (null != guidelineProduct) {
                                        relatedInfoSection.addItem(
                                                ItemObjectFactory.createItemObjectWithTextAndFragment(guidelineProduct.getName(),
                                                        GuidelineDetailTilesFragment.newInstance(this.tileFactory.createGuidelineTiles(this.getContext(), (Guideline) guidelineProduct),
                                                                (Guideline) guidelineProduct)));
                                    }
                                }
                            }

                            if (CommonUtils.isNotEmpty(listItem.getDocuments().getScenarios())) {
                                ScenarioRepository scenarioService =
                                        (ScenarioRepository) ServiceRegistry.getInstance().getService(ScenarioRepository.class.getName());

                                for (Scenario scenario : listItem.getDocuments().getScenarios()) {
                                    Product scenarioProduct = scenarioService.getById(scenario.getId());
                                    if (null != scenarioProduct) {
                                        relatedInfoSection.addItem(
                                                ItemObjectFactory.createItemObjectWithTextAndFragment(scenarioProduct.getName(),
                                                        ScenarioDetailTilesFragment.newInstance(scenarioProduct)));
                                    }
                                }
                            }

                            if (CommonUtils.isNotEmpty(listItem.getDocuments().getRoadmaps())) {
                                for (Roadmap roadmap : listItem.getDocuments().getRoadmaps()) {
                                    Product roadmapProduct = ((RoadmapRepository) ServiceRegistry.getInstance().getService(RoadmapRepository.class.getName())).getById(roadmap.getId());
                                    if (null != roadmapProduct) {
                                        relatedInfoSection.addItem(
                                                ItemObjectFactory.createItemObjectWithTextAndFragment(roadmapProduct.getName(),
                                                        RoadmapDetailTilesFragment.newInstance(roadmapProduct)));
                                    }
                                }
                            }
                            // The section is added once all its rows are gathered, even when none
                            // of its references resolved.
                            adapter.addSection(relatedInfoSection);
                        }
                    }
                }
            }
        }
        // Attaches the adapter that now holds every section built above.
        relatedInfoRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast needs an AppCompatActivity host, and the title is set only when that host has a
        // support action bar.
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        if (null != activity.getSupportActionBar()) {
            activity.getSupportActionBar().setTitle(this.getString(R.string.menu_relatedinfo));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super, and read back in onCreate under the same key.
        outState.putParcelable("relatedinfo_key", this.product);

        super.onSaveInstanceState(outState);
    }

    /**
     * A section with one header and a list of rows. Each row is an ItemObject that carries a
     * target fragment or a web link, and which one it carries decides what a tap does.
     */
    private class RelatedInfoSection extends StatelessSection {

        private String title;
        /**
         * Filled through addItem while onCreateView builds the section; its size is the section's
         * row count.
         */
        private List<ItemObject> items = new ArrayList<ItemObject>();

        public RelatedInfoSection(String title) {
            // The first layout is for the header, the second for each row.
            super(R.layout.section_header_layout,
                    R.layout.item_detail_related_info_layout);

            this.title = title;
        }

        public void addItem(ItemObject item) {
            this.items.add(item);
        }

        @Override
        public int getContentItemsTotal() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.getHeaderTitle().setText(this.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Sets this row's fragment and link on the holder at every bind, because a recycled
            // holder still carries the values of an earlier row.
            itemHolder.setFragment(this.items.get(position).getTargetFragment());
            itemHolder.setUrl(this.items.get(position).getWebLink());
            TextView title = itemHolder.getTitle();
            // The title is trimmed of surrounding whitespace before it is shown.
            title.setText(items.get(position).getTitle().trim());

            // A new listener is set at every bind; it reads the URL from the holder when clicked,
            // so it always acts on the row currently bound.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String url = itemHolder.getUrl();
                    // An empty URL marks an in-app row: its fragment replaces content_frame.
                    if (TextUtils.isEmpty(url)) {
                        // The transaction tag is "RelatedInfo " followed by the row's title text.
                        CommonUtils.replaceFragment(SectionedRelatedInfoFragment.this.getContext(), R.id.content_frame, itemHolder.getFragment(),
                                "RelatedInfo " + itemHolder.getTitle().getText());
                    } else {
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }

                        // ACTION_VIEW lets the system choose an app that can open the URI, and the
                        // activity is started from this fragment.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        SectionedRelatedInfoFragment.this.startActivity(intent);
                    }
                }
            });
        }
    }
}
